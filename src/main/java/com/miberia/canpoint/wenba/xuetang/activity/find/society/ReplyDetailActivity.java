/*
 * Shows one forum reply with its images and praise count, lists the follow-up replies under it
 * page by page, and lets the user praise it or send a reply. onCreate runs initReceive, init,
 * initSetData, initListener and then initNet in that order, because each step reads the reply bean
 * or views set up by the one before. Tapping a row or the comment counter calls initPost, which
 * retargets the fields reply_guid and floor_id and rewrites the input prefix. initSend then posts
 * using those fields and reloads the list.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.ImageActivity;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostReplyListBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.ReplyDetailListBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionLayout;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionManager;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 回复详情
 */
public class ReplyDetailActivity extends BaseActivity {

    /**
     * The reply being shown, parsed from the launching intent; praise and reply counts on it are
     * updated locally after each successful action.
     */
    private PostReplyListBean.DataBean dataBean;
    /**
     * Passed through to society_reply so the new reply is attached to the same post.
     */
    protected String post_id;
    private int item_layout = R.layout.adapter_activity_replydetail;
    private CustomRecycler recycler;
    protected View null_data;
    private Adapter adapter;
    //回复id
    private String reply_guid;
    //父楼层ID
    private String floor_id;
    //楼层数
    private String floor;
    /**
     * Header view inflated in init and added to the recycler in initSetData; the reply's own
     * details and images live here, not in list rows.
     */
    private View head;
    //头布局
    private ImageView head_image;
    private TextView head_name;
    private TextView head_time;
    private ExTextView head_content;
    private TextView top_comment;
    private TextView top_laud;
    private TextView reply_num;
    //图片
    protected LinearLayout head_layout;

    //输入控件
    private ExpressionLayout exLayout;
    private EditText ex_edit;
    private ExpressionManager build;
    private ImageView ex_click;
    /**
     * Page requested by initNet. It is reset to 1 on pull-down, incremented before a pull-up
     * fetch, and reassigned after a successful send.
     */
    private int page = 1;
    //回复总数量
    private int count;

    /**
     * Picked by image count minus one, so a reply with three images inflates the third layout.
     */
    private int[] image_Layout = new int[]{
            R.layout.adapter_society_type_1,
            R.layout.adapter_society_type_2,
            R.layout.adapter_society_type_3,
            R.layout.adapter_society_type_4,
            R.layout.adapter_society_type_5,
            R.layout.adapter_society_type_6,
            R.layout.adapter_society_type_7,
            R.layout.adapter_society_type_8,
            R.layout.adapter_society_type_9
    };
    /**
     * The first N ids are used for N images; with three images, type_one to type_three each get
     * one picture.
     */
    private int[] image_id = new int[]{
            R.id.type_one,
            R.id.type_two,
            R.id.type_three,
            R.id.type_four,
            R.id.type_five,
            R.id.type_six,
            R.id.type_seven,
            R.id.type_eight,
            R.id.type_nine
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replydetail);
        // initReceive must run first, because init and initSetData both dereference dataBean.
        initReceive();
        init();
        initSetData();
        initListener();
        // The first load only fetches when the reply already has follow-ups; see initNet.
        initNet(SlideCallMode.FRIST);
    }

    /**
     * 类的接受
     */
    private void initReceive() {
        Intent intent = getIntent();
        Gson gson = new Gson();
        // The reply arrives as a JSON string extra rather than a parcelable, so Gson rebuilds it
        // here.
        dataBean = gson.fromJson(intent.getStringExtra("reply_data"), PostReplyListBean.DataBean.class);
        post_id = intent.getStringExtra("post_id");
        // Appending an empty string turns the id into a String, the form society_reply expects.
        reply_guid = dataBean.getReply_guid() + "";
        floor_id = dataBean.getFloorid();
        floor = dataBean.getFloor() + "";
    }

    /**
     * 初始化
     */
    private void init() {
        // The empty-data view is kept so initNet and handleRecycler can show it when there are no
        // follow-ups.
        null_data = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_3, "哎呦喂，空空的~\n你有什么想法？赶紧说吧~");
        fdTextView(R.id.bar_center).setText("回复详情");
        //列表头部
        head = LayoutInflater.from(this).inflate(R.layout.head_activity_replydetail, null);
        head_layout = fdLinearLayout(head, R.id.head_layout);
        //多张图片
        if (dataBean.getReply_img() != null && dataBean.getReply_img().size() > 0) {
            // Only reached when the list has at least one image, so the index starts at 0 for a
            // single image.
            View view = fdLayout(image_Layout[dataBean.getReply_img().size() - 1]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.w_10);
            for (int ii = 0; ii < dataBean.getReply_img().size(); ii++) {
                ImageView imageView = fdImageView(view, image_id[ii]);
                GlideUtils.newInstance().into(this, 0, dataBean.getReply_img().get(ii), imageView);
                // A final copy of the loop index is captured so each click opens the viewer at its
                // own picture.
                final int tag_position = ii;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ViewUtils.isClick(view)) {
                            Intent intent = new Intent(ReplyDetailActivity.this, ImageActivity.class);
                            intent.putExtra("image_position", tag_position);
                            // The whole image list is passed along with the tapped position, so
                            // the viewer can page through every image.
                            intent.putStringArrayListExtra("image_list", (ArrayList<String>) dataBean.getReply_img());
                            startActivity(intent);
                        }
                    }
                });
            }
            // The top margin is set once on the shared params and applies to the whole image block
            // added under the header.
            head_layout.addView(view, layoutParams);
        }
        head_image = fdImageView(head, R.id.top_head);
        head_name = fdTextView(head, R.id.top_name);
        head_time = fdTextView(head, R.id.top_time);
        head_content = head.findViewById(R.id.top_content);
        top_comment = fdTextView(head, R.id.top_comment);
        top_laud = fdTextView(head, R.id.top_laud);
        reply_num = fdTextView(head, R.id.reply_num);

        recycler = fdCustomRecycler(R.id.recycler);
        adapter = new Adapter(this, item_layout);
        // The callback runs for both pull directions. Pull-down reloads from page 1, and pull-up
        // asks for the next page and lets flushOrAdd append the results.
        recycler.with(adapter, new LinearLayoutManager(this), SlideMode.BOTH, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode callMode) {
                switch (callMode) {
                    case PULL_DOWN:
                        page = 1;
                        initNet(SlideCallMode.PULL_DOWN);
                        break;
                    case PULL_UP:
                        page++;
                        initNet(SlideCallMode.PULL_UP);
                        break;
                }
            }
        });
        exLayout = findViewById(R.id.exLayout);
        ex_edit = fdEditText(R.id.ex_edit);
        ex_click = fdImageView(R.id.ex_click);
        build = ExpressionManager.with(this).bindExitText(ex_edit).bindLayout(exLayout).bindClick(ex_click).build();
        // The expression manager ties the edit box, the emoji panel and its toggle button
        // together; initSend later hides the panel through it.
        build.bind(50);
        // Before any row is tapped, the hint names the author of the top reply, which is the
        // default target.
        ex_edit.setHint("回复 " + dataBean.getReply_u_nickname() + "：");
    }

    /**
     * 二楼以上回复
     */
    public void initPost(String user, String replyfloorid, String replyguid) {
        // Given a nickname, this targets the tapped row; otherwise it falls back to the top reply.
        // For example, with "回复 A:hi" in the box, tapping user B's row yields "回复 B:" followed by
        // "hi".
        if (is_String(user)) {
            // These two fields are read by initSend, so the next send goes to this row's thread
            // and author.
            floor_id = replyfloorid;
            reply_guid = replyguid;
            String trim = ex_edit.getText().toString().trim();
            if (trim.length() > 0) {
                // The box already addresses this user, so the text, including any draft, is left
                // untouched.
                if (trim.startsWith("回复 " + user + ":")) {
                    return;
                }
                // Everything up to the first ASCII colon is treated as an old prefix and dropped,
                // keeping only the draft text.
                if (trim.startsWith("回复 ") && trim.contains(":")) {
                    trim = trim.substring(trim.indexOf(":") + 1);
                }
            }
            // The prefix is set as coloured text and the draft is appended after it, so the user
            // keeps what they had typed.
            ex_edit.setText(InputUtils.getTextColor(this, "回复 " + user + ":", R.color.text_center));
            ex_edit.append(trim);
        } else {
            // Resets the target to the top reply's values as received, and removes any "回复 X:"
            // prefix from the box.
            floor_id = dataBean.getFloorid();
            reply_guid = dataBean.getReply_guid() + "";
            String trim = ex_edit.getText().toString().trim();
            if (trim.length() > 0) {
                if (trim.startsWith("回复 ") && trim.contains(":")) {
                    trim = trim.substring(trim.indexOf(":") + 1);
                }
            }
            ex_edit.setText(trim);
        }
        // The cursor goes to the end so that further typing follows the prefix and draft.
        ex_edit.setSelection(ex_edit.getText().length());
    }

    /**
     * 设置头部数据
     */
    private void initSetData() {
        // The header must be added before initNet runs, because initNet may add the empty view as
        // a second header.
        recycler.addHead(head);
        GlideUtils.newInstance().into(this, 1, dataBean.getReply_u_uimg(), head_image);
        head_name.setText(inputString(dataBean.getReply_u_nickname()));
        head_time.setText("第" + dataBean.getFloor() + "楼  " + inputString(dataBean.getReply_addtime()));
        head_content.setGitText(inputString(dataBean.getReply_content()));
        top_comment.setText(inputNum(dataBean.getReply_nums(), 1));
        top_laud.setText(inputNum(dataBean.getReply_praisenums(), 2));
        // The praise icon shows as selected only when is_praise is exactly 1.
        top_laud.setSelected(dataBean.getIs_praise() == 1);
        floor = dataBean.getFloor() + "";
        // This overrides the floor_id taken in initReceive with the reply's own id, until initPost
        // reassigns it.
        floor_id = inputString(dataBean.getId());
    }

    /**
     * 监听及点击
     */
    private void initListener() {
        //点赞
        top_laud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Praising needs a login and a non-empty reply id, because the request is keyed on
                // that id.
                if (ViewUtils.isClick(view) && isLogin() && is_String(dataBean.getId())) {
                    initPrise(view);
                }
            }
        });
        top_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtils.isClick(view)) {
                    // Passing nulls makes initPost retarget the top reply and strip any prefix
                    // addressing another user.
                    initPost(null, null, null);
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void initPrise(View view) {
        showLoadLayout("赞回复...");
        // The server toggles the praise. A true result means it is now praised, so the count goes
        // up by one; false means it was removed, so the count goes down by one.
        UriUtils.newInstance().reply_praise(view, dataBean.getId(), new SuccessBooleanCall() {
            @Override
            public void callback(boolean isNet, boolean isBoolen) throws Exception {
                hindLoadLayout();
                if (isNet) {
                    if (isBoolen) {
                        dataBean.setReply_praisenums(dataBean.getReply_praisenums() + 1);
                        dataBean.setIs_praise(1);
                    } else {
                        dataBean.setReply_praisenums(dataBean.getReply_praisenums() - 1);
                        dataBean.setIs_praise(0);
                    }
                    // Only the local bean and label change; nothing is reloaded from the server.
                    top_laud.setText(inputNum(dataBean.getReply_praisenums(), 2));
                    top_laud.setSelected(dataBean.getIs_praise() == 1);
                }
            }
        });

    }

    /**
     * 回复列表
     */
    private void initNet(final SlideCallMode callMode) {
        // When the reply count is 0, no request is made and only the empty view is shown. initSend
        // increments this count first so that its reload is not skipped.
        if (dataBean.getReply_nums() > 0) {
            showLoadLayout(callMode);
            DataLoad.newInstance().getRetrofitCall().reply_detailList(dataBean.getId(), page)
                    .enqueue(new DataCallback<ReplyDetailListBean>() {
                        @Override
                        public void onSuccess(boolean isNet, ReplyDetailListBean result) throws Exception {
                            hindLoadLayout();
                            int listSize = 0;
                            boolean haveList = false;
                            // The list is applied only when the request reached the server, a body
                            // came back and its status is "y"; anything else counts as an empty
                            // result.
                            if (isNet && result != null && result.getStatus().equals("y")) {
                                // The header total comes from the server's most_count, not from
                                // the number of rows loaded.
                                count = result.getMost_count();
                                reply_num.setText("回复（" + count + "）");
                                if (result.getData() != null && result.getData().size() > 0) {
                                    listSize = result.getData().size();
                                    // callMode tells the adapter whether to replace the rows or
                                    // append them.
                                    adapter.flushOrAdd(result.getData(), callMode);
                                    haveList = true;
                                }
                            }
                            // This is called even on failure or an empty page, so the refresh and
                            // load-more state always ends and the empty view can be shown.
                            handleRecycler(callMode, haveList, listSize, recycler, null_data);
                        }
                    });

        } else {
            // This is added as a header, not an item, so it shows below the reply header.
            recycler.addHead(null_data);
        }
    }

    /**
     * Sending requires a login; the back bar simply closes the screen.
     */
    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.send_reply:
                    if (isLogin()) {
                        initSend(view);
                    }
                    break;
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }

    /**
     * 发送
     */
    private void initSend(View view) {
        String result = ex_edit.getText().toString().trim();
        // The "回复 X:" prefix that initPost inserts is not part of the message, so only the text
        // after the first colon is sent.
        if (result.startsWith("回复 ") && result.contains(":")) {
            result = result.substring(result.indexOf(":") + 1);
        }
        // The check runs after stripping, so a box holding only "回复 A:" counts as empty.
        if (result.length() == 0) {
            ToastUtils.makeText(this, "回复内容不能为空");
            return;
        }
        build.hideEmotionLayout();
        showLoadLayout("发送信息...");
        // reply_guid, floor and floor_id are the current values, either from the top reply or from
        // the row last picked through initPost.
        UriUtils.newInstance().society_reply(view, false, post_id, result,
                reply_guid, floor, floor_id, null, new SuccessCall() {
                    @Override
                    public void callback(boolean isBoolean) throws Exception {
                        hindLoadLayout();
                        if (isBoolean) {
                            ex_edit.setHint("");
                            ex_edit.setText("");
                            // Incrementing first lets the following initNet pass its reply count
                            // check, even when this is the first follow-up.
                            dataBean.setReply_nums(dataBean.getReply_nums() + 1);
                            // The page to reload is taken from the recycler's scroll state rather
                            // than reset to 1.
                            page = customreyclerScroll(recycler);
                            initNet(SlideCallMode.AGIAN);
                        }
                    }
                });
    }

    /**
     * 适配
     */
    class Adapter extends CustomAdapter<ReplyDetailListBean.DataBean> {

        /**
         * These fields are reassigned in each setData call for the row being bound.
         */
        private ImageView top_head;
        private TextView top_name;
        private TextView top_time;
        private ExTextView top_content;

        public Adapter(Context context, int layout_id) {
            super(context, layout_id);
        }

        @Override
        protected void setData(BaseViewHold hold, int i, final ReplyDetailListBean.DataBean dataBean) {
            top_head = hold.fdImageView(R.id.top_head);
            top_name = hold.fdTextView(R.id.top_name);
            top_time = hold.fdTextView(R.id.top_time);
            top_content = (ExTextView) hold.fdView(R.id.top_content);
            GlideUtils.newInstance().into(getContext(), 1, dataBean.getU_img(), top_head);
            top_name.setText(inputString(dataBean.getU_nickname()));
            top_time.setText(inputString(dataBean.getReply_addtime()));
            // When the row answers another user, it starts with a coloured "回复 name：" prefix.
            if (is_String(dataBean.getReply_r_nickname())) {
                top_content.setText(InputUtils.getTextColor(getContext(),
                        "回复 " + dataBean.getReply_r_nickname() + "：", R.color.text_tint));
            } else {
                // The text is cleared because appendGitText adds to whatever a recycled view
                // already holds.
                top_content.setText("");
            }
            top_content.appendGitText(inputString(dataBean.getReply_content()));
        }

        @Override
        public void initUiLitener(BaseViewHold hold, int i, final ReplyDetailListBean.DataBean dataBean) {
            super.initUiLitener(hold, i, dataBean);
            // Tapping a row retargets the input box at that row's author, using its reply_f_id and
            // reply_guid.
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view)) {
                        initPost(dataBean.getU_nickname(), dataBean.getReply_f_id() + "", dataBean.getReply_guid() + "");
                    }
                }
            });
            // The avatar opens the profile screen, passing the row's reply_guid as user_guid.
            top_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view)) {
                        intentString(PersonalActivity.class, "user_guid", dataBean.getReply_guid() + "");
                    }
                }
            });
            top_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view)) {
                        intentString(PersonalActivity.class, "user_guid", dataBean.getReply_guid() + "");
                    }
                }
            });
        }
    }
}
