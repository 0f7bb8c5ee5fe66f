/*
 * Shows one society post, chosen by the "post_id" intent extra. It fetches the post detail, fills
 * the author, content, vote, praise and reply sections, and then loads a paged reply list. The
 * detail callback stores the bean in `data`, and most later handlers (share, collect, vote,
 * follow, reply, profile) read it without a null check, so they assume the detail load has
 * succeeded. Reply loading reads the shared fields `page`, `reply_arrangement` and `is_host`,
 * which the sort dialog, the tab adapter and the pull-up callback change before they call
 * initNetReply. A reply to a comment is marked by a "回复 name:" prefix in the input box: initPost
 * writes that prefix and initSend strips it off again.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.umeng.UmengShareUtils;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.adapter.ImageAdapter;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.adapter.ReplyListAdapter;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostDetailBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostReplyListBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PraisePeopleBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionLayout;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExpressionManager;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_2;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogListCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.miberia.canpoint.wenba.xuetang.view.htmltextview.HtmlTextView;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabBaseAdapter;
import com.miberia.canpoint.wenba.xuetang.view.tablayout.TabBaseListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PostDetailActivity extends BaseActivity {

    /**
     * head is one placeholder view, reused for the missing-post, no-comment and no-reply states.
     * It moves between layout_parent, personal_appbar and the reply list, so it has to leave its
     * old parent before it is added anywhere else.
     */
    private View head,request_layout;
    private ImageView head_null_image;
    private TextView head_null_content;
    private LinearLayout layout_parent;
    protected AppBarLayout personal_appbar;

    private View bottom_layout;
    private ImageView user_image;
    private TextView user_name,user_time,user_level,follow;
    private HtmlTextView html_text;
    private RecyclerView vote_recycler;
    private VoteAdapter voteAdapter;
    private View layout_vote;
    private TextView end_time,people_num;
    private ImageView vote;

    private TextView societyName,post_browse,post_share,laud,address;
    private View praise_true,praise_false;
    private RecyclerView praise_recycler;
    private TextView praise_num;
    private PraiseAdapter praiseAdapter;

    private CustomRecycler repley_recycler;
    private ReplyListAdapter replyListAdapter;

    private TextView dialog_show;
    private ExpressionLayout ex_layout;
    private EditText ex_edit;
    private ImageView ex_click;
    private ImageAdapter imageAdapter;
    private RecyclerView recycler_image;
    private ExpressionManager build;

    /**
     * Detail bean from the last successful post_detail call. It stays null until then, and click
     * handlers, initNetReply in host-only mode and initSend read it directly.
     */
    private PostDetailBean.DataBean data;

    private CustomDialog customDialog;
    /**
     * Index into both DataUtils.reply_content (the label) and DataUtils.reply_id (the request
     * value), so the shown sort and the requested sort stay in step. It starts at 0 and only the
     * sort dialog changes it.
     */
    private int reply_arrangement=0;

    private String post_id;
    /**
     * Target of the current comment reply, set by initPost. initSend sends reply_guid only when
     * the text carries a "回复 ...:" prefix. For a post reply it sends the author guid instead,
     * while floor and floor_id are passed in both cases.
     */
    private String reply_guid,floor ,floor_id;
    /**
     * After a successful comment reply, initSend uses this index to find the list entry whose
     * child list and reply count it updates locally.
     */
    private int reply_position;//回复评论时，所在的列表位置

    /**
     * When true, initNetReply passes the author guid as an extra filter, and null otherwise. Tab
     * position 1 sets it and tab position 0 clears it.
     */
    private boolean is_host;//只看楼主

    private View dialog_view_6;
    private CustomDialog customDialog_view_6;
    protected TextView iconfont_collete,iconfont_remove;
    private View show_image;

    /**
     * Badge backgrounds chosen by initSetData: index 0 for levels up to 3, index 1 for levels 4 to
     * 7, and index 2 for level 8 and above.
     */
    private int[] level_color={R.drawable.shape_7cdebc_four,R.drawable.shape_59cbe4_four,R.drawable.shape_ffa664_four};

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters here. initReceive must run before init, because init hands post_id to
        // ReplyListAdapter. init must run before initNet, because the network callbacks write into
        // the views that init looks up.
        super.onCreate(bundle);
        setContentView(R.layout.activity_postdetail);
        initReceive();
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void initReceive() {//接收数据
        post_id=getIntent().getStringExtra("post_id");

    }

    /**
     * Tab titles in display order. Title_Adapter treats position 1 as the host-only filter.
     */
    private String[] title_tab={"全部回复","只看楼主"};
    private void init() {
        // The placeholder is inflated once here and only has its image and text swapped later.
        head=fdLayout(R.layout.view_nulldata_4);
        head_null_image=fdImageView(head, R.id.null_image);
        head_null_content=fdTextView(head,R.id.null_content);

        layout_parent=fdLinearLayout(R.id.layout_parent);
        request_layout=findViewById(R.id.request_layout);
        // Stays hidden until the detail request succeeds, so a failed load shows only the
        // placeholder.
        request_layout.setVisibility(View.GONE);
        personal_appbar=findViewById(R.id.personal_appbar);
        bottom_layout=findViewById(R.id.bottom_layout);



        fdTextView(R.id.bar_center).setText("帖子详情");
        ImageView bar_right_1 = fdImageView(R.id.bar_right_1);
        bar_right_1.setImageResource(R.mipmap.society_postdetail_more);


        user_image=fdImageView(R.id.user_image);
        user_name=fdTextView(R.id.user_name);
        user_time=fdTextView(R.id.user_time);
        user_level=fdTextView(R.id.user_level);
        follow=fdTextView(R.id.follow);

        html_text=findViewById(R.id.html_text);


        vote_recycler=fdRecyclerView(R.id.vote_recycler);
        voteAdapter=new VoteAdapter(this,item_layout_vote);
        vote_recycler.setAdapter(voteAdapter);
        vote_recycler.addItemDecoration(new CustomItemDecoration_1(this,R.dimen.l_30, LinearLayout.VERTICAL));
        vote_recycler.setLayoutManager(new LinearLayoutManager(this));
        layout_vote=findViewById(R.id.layout_vote);
        end_time=fdTextView(R.id.end_time);
        vote=fdImageView(R.id.vote);
        people_num=fdTextView(R.id.people_num);




        societyName=fdTextView(R.id.societyName);
        post_browse=fdTextView(R.id.post_browse);
        post_share=fdTextView(R.id.post_share);
        laud=fdTextView(R.id.post_laud);
        address=fdTextView(R.id.address);
        // Hidden until initSetData finds a non-empty address.
        address.setVisibility(View.GONE);

        praise_true=findViewById(R.id.praise_true);
        praise_false=findViewById(R.id.praise_false);
        praise_recycler=fdRecyclerView(R.id.praise_recycler);
        praise_num=fdTextView(R.id.praise_num);
        praiseAdapter=new PraiseAdapter(this,item_layout_praise);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        praise_recycler.setLayoutManager(layoutManager);
        praise_recycler.addItemDecoration(new CustomItemDecoration_2(this,R.dimen.l_15));
        praise_recycler.setAdapter(praiseAdapter);

        repley_recycler=fdCustomRecycler(R.id.repley_recycler);
        // The adapter receives post_id at construction, which is why initReceive runs before init.
        replyListAdapter= ReplyListAdapter.newInstance(this,post_id);
        // Only pull-up is enabled. Each callback advances page before it requests, so page always
        // names the page being fetched; fresh loads reset it through customreyclerScroll.
        repley_recycler.with(replyListAdapter, new LinearLayoutManager(this), SlideMode.PULL_UP, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode call) {
                switch (call){
                    case PULL_UP:
                        page++;
                        initNetReply(SlideCallMode.PULL_UP);
                        break;
                }
            }
        });


        // The adapter attaches its own listener in its constructor, so the instance does not need
        // to be kept.
        new Title_Adapter(this, fdTabLayout(R.id.bottom_tablayout), Arrays.asList(title_tab), R.dimen.w_10);

        dialog_show=fdTextView(R.id.dialog_show);
        // Shows the label for the starting sort index 0.
        dialog_show.setText(DataUtils.reply_content[reply_arrangement]);
        ex_layout=findViewById(R.id.ex_layout);
        ex_edit=fdEditText(R.id.ex_edit);
        ex_click=fdImageView(R.id.ex_click);
        // Binds the emoji panel to the input box and its toggle button. initSend later calls
        // hideEmotionLayout on this same manager before sending.
        build = ExpressionManager.with(this)
                .bindExitText(ex_edit)
                .bindLayout(ex_layout)
                .bindClick(ex_click)
                .build();
        build.bind(50);

        recycler_image=fdRecyclerView(R.id.recycler_image);
        // Four-column grid of images picked for a post reply. onActivityResult fills it for
        // request code 6, and it is cleared after a successful send.
        recycler_image.setLayoutManager(new GridLayoutManager(this,4));
        imageAdapter= ImageAdapter.newInstance(this);
        recycler_image.setAdapter(imageAdapter);
        show_image=findViewById(R.id.show_image);

        // The bottom-sheet view is inflated here, not when the dialog opens, so initSetData can
        // set the collect and delete labels before clickUi first creates the dialog.
        dialog_view_6=fdLayout(R.layout.dialog_view_6);
        iconfont_collete=fdTextView(dialog_view_6,R.id.iconfont_collete);
        iconfont_remove=fdTextView(dialog_view_6,R.id.iconfont_remove);
    }


    /**
     * Page number of the next reply request. It starts at 1, is replaced by customreyclerScroll's
     * return value before each fresh load, and is incremented on pull-up.
     */
    private int page=1;
    /**
     * Requests the detail for the current user guid and post_id. On success it shows the content
     * area, stores the bean and fills the screen. A false flag, a null bean or missing data shows
     * the missing-post placeholder instead. It runs again with AGIAN after a vote or after result
     * code 1.
     */
    private void initNet(final SlideCallMode call_mode ) {

        showLoadLayout(call_mode);

        DataLoad.newInstance()
                .getRetrofitCall()
                .post_detail(XtApp.getXtApp().getGuid(),post_id)
                .enqueue(new DataCallback<PostDetailBean>() {
                    @Override
                    public void onSuccess(boolean isSuccess, PostDetailBean bean) throws Exception {
                       // The loading layout is hidden before the branch, so it goes away on both
                       // outcomes.
                       hindLoadLayout();
                        if (isSuccess&&bean!=null&&bean.getData()!=null) {
                            request_layout.setVisibility(View.VISIBLE);

                            data=bean.getData();
                            initSetData(call_mode);
                        }else{
                            showLayout1();
                        }
                    }
                });
    }

    /**
     * Shows the missing-post placeholder. A View can have only one parent and addView throws
     * IllegalStateException otherwise, so head is first detached from wherever it sits.
     */
    private void showLayout1() {
        request_layout.setVisibility(View.GONE);
        if(head.getParent()!=null)((ViewGroup)head.getParent()).removeView(head);
        layout_parent.addView(head);
        head_null_image.setImageResource(R.mipmap.nulldata_2);
        head_null_content.setText("帖子飞到火星上了\n先看看别的吧～");
    }
    /**
     * Resets paging from the reply list and removes the placeholder from the app bar. With have
     * true it shows the bottom bar and list and loads replies. With have false it shows the
     * empty-comment placeholder in the app bar and hides both. initSetData passes comment_count >
     * 0, while a sort change and a post reply pass true.
     */
    private void showLayout2(boolean have,SlideCallMode call_mode) {
        page=customreyclerScroll(repley_recycler);
       // ViewGroup.removeView leaves the app bar unchanged when head is not one of its children.
       personal_appbar.removeView(head);
        if (have) {
            bottom_layout.setVisibility(View.VISIBLE);
            repley_recycler.setVisibility(View.VISIBLE);
            initNetReply(call_mode);
        } else {//暂无评论
            head_null_image.setImageResource(R.mipmap.nulldata_1);
            head_null_content.setText("有沙发，快坐下聊聊吧~");
            personal_appbar.addView(head);
            bottom_layout.setVisibility(View.GONE);
            repley_recycler.setVisibility(View.GONE);
        }
    }
    /**
     * Only swaps the placeholder image and text. Placing head is left to handleRecycler, which
     * receives it right after this call in initNetReply.
     */
    private void showLayout3() {
        head_null_image.setImageResource(R.mipmap.nulldata_3);
        head_null_content.setText("暂时没有回复~");
    }


    /**
     * Copies `data` into the views. It then starts the praise request and the reply load, and
     * fills the vote section last. Because the vote part runs after the html content is set, its
     * "【n选】" suffix is appended after the post text.
     */
    private void initSetData(SlideCallMode call_mode) {


        GlideUtils.newInstance().into(this,1,data.getAvatar_file(),user_image);
        user_name.setText(inputString(data.getUser_nickname()));
        ex_edit.setHint("回复 "+inputString(data.getUser_nickname())+"：");
        user_time.setText(inputString(data.getAppear_time()));

        int level = data.getLevel();

        // Worked example: level 2 gives index 0, level 5 keeps the default 1, and level 9 gives
        // index 2.
        int i=1;
        if(level<=3){
            i=0;
        }else if(level>=8){
            i=2;
        }

        user_level.setBackgroundResource(level_color[i]);
        user_level.setText("LV"+level+" "+data.getLevel_title());

        if(is_String(data.getTalking_address())){
            address.setVisibility(View.VISIBLE);
            address.setText(data.getTalking_address());
        }else{
            address.setVisibility(View.GONE);
        }


        // The author guid is turned into a string to compare with the current user's guid. The
        // author sees the delete entry and no follow button.
        if((data.getGuid()+"").equals(XtApp.getXtApp().getGuid())){
            follow.setVisibility(View.GONE);
            iconfont_remove.setVisibility(View.VISIBLE);
        }else{
            iconfont_remove.setVisibility(View.GONE);
            // An author who is already followed also has the follow button hidden; only unfollowed
            // authors show " + 关注".
            if(data.getIs_care()==1){
                follow.setText("已关注");
                follow.setVisibility(View.GONE);
            }else{
                follow.setText(" + 关注");
                follow.setVisibility(View.VISIBLE);
            }
        }


        societyName.setText(inputString(data.getTalking_zonename()));
        post_browse.setText(inputNum(data.getView_count(),3));
        post_share.setText(inputNum(data.getSharenums(),0));
        laud.setText(inputNum(data.getAgree_count(), 2));
        // The selected state of the praise counter tells whether the current user has already
        // praised the post.
        if(data.getIs_praise()==1){
            laud.setSelected(true);
        }else{
            laud.setSelected(false);
        }
        // The check reads topic_zonename but the shown text is topic_title, wrapped in '#' and
        // coloured. Without a topic the text is first reset to empty, so the content below never
        // follows stale text.
        if(data.getTopic()!=null&&is_String(data.getTopic().getTopic_zonename())){
            html_text.setText(InputUtils.getTextColor(
                    PostDetailActivity.this,"#"+data.getTopic().getTopic_title()+"# ",R.color.topic_original));
        }else{
            html_text.setText("");
        }
        html_text.appHtmlFromString(data.getText_content(),false);

        iconfont_collete.setText(data.getIs_collection()==1?"取消收藏":"收藏");

        // The praiser avatars are fetched only when agree_count is positive; otherwise the
        // no-praise view is shown straight away.
        boolean have=data.getAgree_count()>0;
        initNetPrise(have);

        // Despite its name, this flag means the post has comments, and it decides whether replies
        // are loaded.
        boolean vote=data.getComment_count()>0;
        showLayout2(vote,call_mode);

        // The vote block appears only when a vote object exists and its is_null is 0. Nothing in
        // this method hides layout_vote again.
        if(data.getVote()!=null&&data.getVote().getIs_null()==0){
            layout_vote.setVisibility(View.VISIBLE);

            PostDetailBean.DataBean.VoteBean vote1 = data.getVote();



            TimeUtils timeUtils = TimeUtils.newInstance();

            String endTime = timeUtils.dateToString(vote1.getVote_expiry_data());

            // The code treats a negative compare as voting still open. Options become selectable
            // only when it is negative and vote_has is 0.
            long compare = timeUtils.timePoor(endTime);
            if(vote1.getVote_array()!=null&&vote1.getVote_array().size()>0){
                // The third argument switches VoteAdapter into selection mode; otherwise the rows
                // show counts and percentages.
                voteAdapter.flush(vote1.getVote_array(),vote1.getVote_typenum(),compare<0&&vote1.getVote_has()==0);
            }


            // There are three states. Already voted: the button is selected and disabled. Not
            // voted and open: the button is enabled and the allowed choice count is appended to
            // the text. Not voted and closed: the button is unselected and disabled.
            if(vote1.getVote_has()==1){
                this.vote.setSelected(true);
                this.vote.setEnabled(false);
            }else{
                if(compare<0){
                    html_text.append("【"+vote1.getVote_typenum()+"选】");
                    this.vote.setEnabled(true);
                }else{
                    this.vote.setSelected(false);
                    this.vote.setEnabled(false);
                }
            }

            end_time.setText("截止时间："+endTime);
            people_num.setText(vote1.getVote_count()+"人参与");

        }



    }



    /**
     * Fetches the praiser list with the fixed arguments 1 and 5 only when have is true. On a
     * non-empty result it shows the avatars and puts the server's total count into both praise_num
     * and the laud counter. On failure or an empty list it shows the empty view and sets laud to
     * "0". A praise toggle calls it again with true.
     */
    private void initNetPrise(boolean have) {

        if(have) {

            DataLoad.newInstance()
                    .getRetrofitCall()
                    .prise_postPeople(post_id,1,5)
                    .enqueue(new DataCallback<PraisePeopleBean>() {
                        @Override
                        public void onSuccess(boolean isSuccess, PraisePeopleBean bean) throws Exception {
                            if(isSuccess&&bean!=null&&bean.getData()!=null&&bean.getData().size()>0){
                                praise_true.setVisibility(View.VISIBLE);
                                praise_false.setVisibility(View.GONE);
                                praiseAdapter.flush(bean.getData());
                                if(bean.getPage()!=null){
                                    praise_num.setText(bean.getPage().getTotalCount()+"人点赞");
                                    laud.setText(""+bean.getPage().getTotalCount());
                                }
                            }else{
                                praise_true.setVisibility(View.GONE);
                                praise_false.setVisibility(View.VISIBLE);
                                laud.setText("0");
                            }
                        }
                    });
        }else{
            praise_true.setVisibility(View.GONE);
            praise_false.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Requests one reply page. It uses the current page, the sort id reply_id[reply_arrangement],
     * the viewer guid and, in host-only mode, the author guid, which needs `data` to be loaded. A
     * non-empty page is replaced or appended by flushOrAdd according to call_mode.
     */
    private void initNetReply(final SlideCallMode call_mode) {
        DataLoad.newInstance()
                .getRetrofitCall()
                .post_replyList(post_id,page,DataUtils.reply_id[reply_arrangement],XtApp.getXtApp().getGuid(),is_host?data.getGuid()+"":null)
                .enqueue(new DataCallback<PostReplyListBean>() {
                    @Override
                    public void onSuccess(boolean isSuccess, PostReplyListBean bean) throws Exception {
                        // These stay false and 0 when the request fails or returns no rows, so
                        // handleRecycler gets an empty result and the placeholder text set by
                        // showLayout3.
                        boolean init_finish=false;
                        int size=0;
                        if(isSuccess&&bean!=null&&bean.getData()!=null&&bean.getData().size()>0){
                            size = bean.getData().size();
                            init_finish=true;
                            replyListAdapter.flushOrAdd(bean.getData(),call_mode);
                        }

                        showLayout3();

                        handleRecycler(call_mode,init_finish,size,repley_recycler,head);
                    }
                });
    }




    /**
     * One dispatcher for every clickable id. ViewUtils.isClick may reject the click before any
     * case runs. Cases that read `data` assume the detail has loaded.
     */
    public void clickUi(final View view) {
        if(!ViewUtils.isClick(view))return;

        switch (view.getId()){
            case R.id.bar_left://返回键
                finish();
                break;
            case R.id.bar_right_1:
                // The bottom-sheet dialog is created on first open only. The clear, collect,
                // delete and share cases call dismiss on it; those cases read R.id.clear and the
                // iconfont_* ids, the id names matching the sheet's dialog_view_6 labels.
                if(customDialog_view_6==null)
                    customDialog_view_6=new CustomDialog(this, DialogMode.View_Bottom,dialog_view_6);
                customDialog_view_6.show();
                break;
            case R.id.clear:
                customDialog_view_6.dismiss();
                break;
            case R.id.post_share://分享
                // The share text is the post text, plus an image tag when the post has images.
                // Each sheet share case below builds the same text and differs only in the integer
                // passed to share.
                UmengShareUtils.newInstance()
                        .open(PostDetailActivity.this,
                                 "【示例课堂】学社太有料",
                                data.getText_content()+(data.getTalking_img().size()<=0?"":"【分享图片】"),data.getUrl());
                break;
            case R.id.iconfont_collete:
                customDialog_view_6.dismiss();
                if(isLogin())initCollect();
                break;
            case R.id.iconfont_remove:
                customDialog_view_6.dismiss();
                if(isLogin())initRemove();
                break;
            case R.id.iconfont_weixin:
                customDialog_view_6.dismiss();
                UmengShareUtils.newInstance()
                        .share(PostDetailActivity.this, "【示例课堂】学社太有料",
                                data.getText_content()+(data.getTalking_img().size()<=0?"":"【分享图片】"),data.getUrl(), 2);
                break;
            case R.id.iconfont_wzone:
                customDialog_view_6.dismiss();
                UmengShareUtils.newInstance()
                        .share(PostDetailActivity.this, "【示例课堂】学社太有料",
                                data.getText_content()+(data.getTalking_img().size()<=0?"":"【分享图片】"),data.getUrl(), 3);
                break;
            case R.id.iconfont_qq:
                customDialog_view_6.dismiss();
                UmengShareUtils.newInstance()
                        .share(PostDetailActivity.this, "【示例课堂】学社太有料",
                                data.getText_content()+(data.getTalking_img().size()<=0?"":"【分享图片】"),data.getUrl(), 0);
                break;
            case R.id.iconfont_qzone:
                customDialog_view_6.dismiss();
                UmengShareUtils.newInstance()
                        .share(PostDetailActivity.this, "【示例课堂】学社太有料",
                                data.getText_content()+(data.getTalking_img().size()<=0?"":"【分享图片】"),data.getUrl(), 1);
                break;









            // Toggles the praise. Whatever the result, the praiser list is fetched again with have
            // set to true, and the counter's selected state follows isSuccess.
            case R.id.post_laud:
                if(isLogin()){

                    UriUtils.newInstance()
                            .praise_post(inputString(data.getTalking_topicid()),
                                    post_id, inputString(data.getZone_id()),
                                    new SuccessCall() {
                                        @Override
                                        public void callback(boolean isSuccess) throws Exception {
                                            initNetPrise(true);
                                            laud.setSelected(isSuccess);
                                        }
                                    });
                }
                break;

            // On success the clicked follow view is hidden; `follow` is the callback parameter
            // here, not the field.
            case R.id.follow:
                if(isLogin())
                    UriUtils.newInstance()
                            .follow_friend(this,view,false,data.getGuid()+"",new SuccessBooleanCall() {
                                @Override
                                public void callback(boolean isSuccess, boolean follow) throws Exception {
                                    if(isSuccess){
                                        view.setVisibility(View.GONE);
                                    }
                                }
                            });
                break;

            case R.id.vote://投票
                // An empty selection is rejected before the login check. Only selection-mode rows
                // can add to selectorList, so a finished vote always lands here.
                if(voteAdapter.getSelectorList().size()==0){
                    ToastUtils.makeText(this,"请先选择选项");
                    return;
                }

                if(isLogin()){
                    // Selections are position strings, so picking options 0 and 2 sends ["0","2"].
                    // On success the detail is reloaded with AGIAN, which rebuilds the vote rows
                    // from the server state.
                    JSONArray json=new JSONArray();

                    for (String s : voteAdapter.getSelectorList()) {
                        json.put(s);
                    }
                    showLoadLayout("亲！投票中...");
                    UriUtils.newInstance()
                            .society_vote(data.getVote().getVote_id(),json.toString(),new SuccessCall() {
                                @Override
                                public void callback(boolean isSuccess) throws Exception {
                                    hindLoadLayout();
                                    if(isSuccess){
                                        initNet(SlideCallMode.AGIAN);
                                    }
                                }
                            });

                }


                break;
            case R.id.dialog_show:
                // The label is disabled while the dialog is open to block a second tap, and the
                // dismiss listener turns it back on.
                dialog_show.setEnabled(false);
                if(customDialog==null){
                    customDialog=new CustomDialog(this, DialogMode.Two, DataUtils
                            .reply_tag, new DialogListCallBack() {
                        @Override
                        public void call(int index) {

                            // Picking the current sort does nothing. Otherwise the label and the
                            // index change, and showLayout2(true, PULL_DOWN) reloads replies from
                            // a reset page.
                            if(reply_arrangement==index)return;

                            dialog_show.setText(DataUtils.reply_content[index]);
                            reply_arrangement=index;
                            showLayout2(true,SlideCallMode.PULL_DOWN);
                        }
                    });
                    customDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialog_show.setEnabled(true);
                        }
                    });
                }
                customDialog.show();
                break;
            case R.id.layout_reply://回复帖子
                // Passing no name puts the input into post-reply mode. It strips any "回复 ...:"
                // prefix and shows the image button again.
                initPost(null,"","","",0);
                break;
            case R.id.praise_num:
                intentString(PraisePostActivity.class,"post_id",post_id);
                break;
            case R.id.societyName:
                // Opens the society only when zone_id is non-empty. The extra key is passed
                // exactly as written.
                if(is_String(data.getZone_id()))
                intentString(SocietyDetailActivity.class,"spciety_id",data.getZone_id());
                break;

            case R.id.user_name://个人主页
            case R.id.user_image:
                int guid = data.getGuid();
                intentString(PersonalActivity.class, "user_guid", guid + "");
                break;
            case R.id.send_reply://回复
                if(isLogin())initSend(view);
                break;
            case R.id.show_image:
                recycler_image.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Deletes the post. On success it returns result code 1 with an empty intent and closes; on
     * failure it only hides the loading layout.
     */
    private void initRemove() {
        showLoadLayout("删除帖子...");

        UriUtils.newInstance()
                .remove_post(this, post_id, new UriUtils.Remove_Post() {
                    @Override
                    public void callback(boolean isSuccess) {
                        hindLoadLayout();
                        if(isSuccess){
                            Intent intent=new Intent();
                            setResult(1,intent);
                            finish();
                        }
                    }
                });
    }


    /**
     * 收藏或取消收藏
     */
    private void initCollect() {
        // Not collected: it sends guid, zone id and post id. Collected: it needs the stored
        // collection_id and returns silently, before any loading is shown, when that is empty.
        Map<String,String> map=new HashMap<>();
        boolean set=data.getIs_collection()==0;

        if(set){
            map.put("guid",XtApp.getXtApp().getGuid());
            map.put("collect_zoneid",data.getZone_id());
            map.put("collect_talkid",post_id);
        }else{
            if(!is_String(data.getCollection_id()))return;
            map.put("id", data.getCollection_id());
        }

        showLoadLayout(set?"收藏帖子":"取消收藏帖子");

        UriUtils.newInstance()
                .society_collect(this, set, map, new UriUtils.Society_Collect() {
                    @Override
                    public void callback(boolean isSuccess, boolean is_collection, String collection_id) {
                        hindLoadLayout();
                        if(isSuccess){
                            // The local flag is updated from the server answer, so the next tap
                            // takes the other branch without reloading the detail.
                            data.setIs_collection(is_collection?1:0);
                            // The previous id is kept when the server returns none.
                            if(is_String(collection_id))data.setCollection_id(collection_id);
                            iconfont_collete.setText(data.getIs_collection()==1?"取消收藏":"收藏");
                        }
                    }
                });
    }



    /**
     * Chooses the reply mode from the input text. Text that starts with "回复 " and contains ':' is
     * a comment reply, and only the part after the first ':' is sent. For example, "回复 A:hi" sends
     * "hi" with reply_post false.
     */
    private void initSend(final View view) {
        String end = ex_edit.getText().toString().trim();
        boolean reply_post=true;
        if(end.startsWith("回复 ")&&end.contains(":")){
            end = end.substring(end.indexOf(":")+1);
            reply_post=false;
        }

        // A post reply with images but no text gets a placeholder text so the empty check below
        // passes. A comment reply with empty text is still rejected.
        if(end.length()==0&&reply_post&&imageAdapter.getListData().size()>0)end="【分享图片】";

        if(end.length()==0){
            ToastUtils.makeText(this,"回复内容不能为空");
            return;
        }

        build.hideEmotionLayout();
        showLoadLayout("发送信息中...");

        // Final copies so the callback can read the sent text and mode.
        final String reply_content_end = end;
        final boolean finalReply_post = reply_post;
        UriUtils.newInstance()
                .society_reply(view, reply_post, post_id,end,
                        reply_post?data.getGuid()+"":reply_guid,
                        floor,floor_id,imageAdapter.getListData(),
                        new SuccessCall() {
                            @Override
                            public void callback(boolean isSuccess) throws Exception {
                                hindLoadLayout();
                                if(isSuccess){
                                    ex_edit.setText("");
                                    imageAdapter.clear();
                                    recycler_image.setVisibility(View.GONE);
                                    // A post reply reloads replies from the first page. A comment
                                    // reply is inserted locally at the top of the child list at
                                    // reply_position, its count goes up by 1, and only that row is
                                    // refreshed, with no network call.
                                    if(finalReply_post){
                                        showLayout2(true,SlideCallMode.PULL_DOWN);
                                    }else{
                                       PostReplyListBean.DataBean.ChildBean childBean =new PostReplyListBean.DataBean.ChildBean();
                                        // The current user's nickname is shown, or "我" when it is
                                        // empty.
                                        childBean.setReply_u_nickname(is_String(XtApp.getXtApp().getUserBean().getU_nickname())? XtApp.getXtApp().getUserBean().getU_nickname():"我");
                                        childBean.setReply_content(reply_content_end);

                                        replyListAdapter.getData_list().get(reply_position).setReply_nums(replyListAdapter.getData_list().get(reply_position).getReply_nums()+1);
                                        replyListAdapter.getData_list().get(reply_position).getChild().add(0,childBean);
                                        replyListAdapter.flush(reply_position);
                                    }

                                }
                            }
                        });
    }
    /**
     * Sets the reply target and rewrites the input prefix. The four target fields are stored
     * first, even when it returns early. With a name it hides the image picker and replaces any
     * earlier prefix. For example, "回复 A:hi" with name B becomes "回复 B:hi", while the same name
     * leaves the text as it is. Callers pass empty strings and 0 for a post reply.
     */
    public void initPost( String name,String floor,String floor_id,String guid,int reply_position){
        this.floor=floor;
        this.floor_id=floor_id;
        this.reply_guid = guid;
        this.reply_position = reply_position;

        if(is_String(name)){ //回复 名字：
            recycler_image.setVisibility(View.GONE);
            show_image.setVisibility(View.GONE);
            String old = ex_edit.getText().toString().trim();

            if(old.length()>0){
                if(old.startsWith("回复 "+name+":"))return;

                if(old.startsWith("回复 ")&&old.contains(":")){
                    old = old.substring(old.indexOf(":")+1);
                }
            }


            // Only the prefix is coloured. The kept text is appended as plain text after it.
            ex_edit.setText(InputUtils.getTextColor(this,"回复 "+name+":",R.color.text_center));
            ex_edit.append(old);
        }else{//清除回复
            show_image.setVisibility(View.VISIBLE);
            String old = ex_edit.getText().toString().trim();
            if(old.length()>0&&old.startsWith("回复 ")&&old.contains(":")){
                old = old.substring(old.indexOf(":")+1);
            }

            ex_edit.setText(old);

        }
        // Moves the cursor to the end so typing continues after the prefix or the kept text.
        ex_edit.setSelection(ex_edit.getText().length());
    }
    /**
     * Tab adapter for the reply filter. A tap sets is_host (position 1 means host only), resets
     * the page and reloads replies as PULL_DOWN.
     */
    class Title_Adapter extends TabBaseAdapter<String>{

        public Title_Adapter(Context mContext, TabLayout tabLayout,List<String> list, int padding_share) {
            super(mContext, tabLayout, list, padding_share);
            setBaseListener(new TabBaseListener() {
                @Override
                public void call(int position,Object data) {
                    is_host=position==1;
                    page=customreyclerScroll(repley_recycler);
                    initNetReply(SlideCallMode.PULL_DOWN);
                }
            });
        }
        @Override
        public void initData(int position, String s) {
            setData(s);
        }
    }
    private int item_layout_vote=R.layout.adapter_activity_postdetail_vote;
    /**
     * Vote option rows with two modes set by flush. In selection mode, tapped positions are
     * highlighted and stored as position strings in selectorList. In result mode, the server's
     * chosen option is highlighted and each row shows its vote count and share.
     */
    class VoteAdapter extends BaseAdapter<PostDetailBean.DataBean.VoteBean.VoteArrayBean>{

        private TextView vote_name,vote_num;
        private ImageView select_image;
        private View layout_back;
        /**
         * seletor_num counts picks in multi-choice mode. voteSum holds vote_typenum, and a value
         * of 1 means single choice.
         */
        private int seletor_num=0,voteSum;
        private int[] res={R.drawable.shape_back,R.drawable.shape_feedbe};
        private List<String> selectorList=new ArrayList<>();
        private boolean is_vote=false;

        public List<String> getSelectorList() {
            return selectorList;
        }

        public VoteAdapter(Context context, int layout_id) {
            super(context, layout_id);
        }

        @Override
        protected void onCustomHolder(BaseViewHold viewHold, final int position, PostDetailBean.DataBean.VoteBean.VoteArrayBean lesson) {
            // The views are looked up into adapter fields on each bind and used only within that
            // bind.
            layout_back = viewHold.fdView(R.id.layout_back);
            vote_name = viewHold.fdTextView(R.id.vote_name);
            select_image = viewHold.fdImageView(R.id.select_image);
            vote_num = viewHold.fdTextView(R.id.vote_num);

            vote_name.setText(inputString(lesson.getOption_name()));
            // Every row is reset to its neutral look first, since holders are recycled.
            layout_back.setBackgroundResource(res[0]);
            select_image.setVisibility(View.GONE);
            vote_num.setText("");

            if(is_vote){
                for (String s : selectorList) {
                    if(s.equals(position+"")){
                        layout_back.setBackgroundResource(res[1]);
                        select_image.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }else{
                if(lesson.getOption_choose()==1){
                    layout_back.setBackgroundResource(res[1]);
                }
                if(lesson.getVote_partake()!=0){
                    // The share is integer division, so 3 votes out of 7 gives 300/7 = 42%. A zero
                    // vote_partake takes the else branch instead of dividing.
                    vote_num.setText(lesson.getOption_sum()+"票 "+(lesson.getOption_sum()*100/lesson.getVote_partake())+"%");
                }else{
                    vote_num.setText(lesson.getOption_sum()+"票 "+"0%");
                }
            }

            layout_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored outside selection mode.
                    if(is_vote)VoteAdapter.this.seletor_itme(position);
                }
            });

        }

        /**
         * Single choice: an existing pick is replaced, and the whole list is refreshed because the
         * old row changes too. Multi choice: a tap toggles the row and stays within voteSum. For
         * example, with voteSum 2 and picks 0 and 1, tapping 3 only shows a toast and tapping 1
         * removes it.
         */
        public void seletor_itme(int position){
            if(voteSum==1){
                if(selectorList.size()>0){
                    selectorList.clear();
                    selectorList.add(position + "");
                    notifyDataSetChanged();
                }else{
                    selectorList.add(position+"");
                    notifyItemChanged(position);
                }
            }else{
                if(selectorList.contains(position+"")){
                    seletor_num--;
                    selectorList.remove(position+"");
                    notifyItemChanged(position);
                }else{

                    if(seletor_num>=voteSum){
                        ToastUtils.makeText(getContext(),"最多选择"+voteSum+"项");
                    }else{
                     seletor_num++;
                        selectorList.add(position+"");
                        notifyItemChanged(position);
                    }
                }
            }
        }

        /**
         * voteSum and the mode are set before super.flush so that the rows bound by the refresh
         * use the new values.
         */
        public void flush(List<PostDetailBean.DataBean.VoteBean.VoteArrayBean> list, int voteSum,boolean is_v) {
            this.voteSum=voteSum;
            is_vote=is_v;
            super.flush(list);
        }
    }

    protected int item_layout_praise= R.layout.adapter_activity_postdetail_praise;
    /**
     * Horizontal list of praiser avatars; each row only loads an image URL into its avatar view.
     */
    class PraiseAdapter extends BaseAdapter<PraisePeopleBean.DataBean>{

        public PraiseAdapter(Context context, int layout_id) {
            super(context, layout_id);
        }

        @Override
        protected void onCustomHolder(BaseViewHold viewHold, int position, PraisePeopleBean.DataBean dataBean) {
            ImageView use_image = viewHold.fdImageView(R.id.use_image);

            GlideUtils.newInstance().into(getContext(),1,dataBean.getImg(),use_image);
        }


    }







    /**
     * Request 1 with a returned intent reloads the post detail. Request 6 adds the returned
     * "image_list" paths to the reply image grid. resultCode is not checked in either case.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if(data!=null)initNet(SlideCallMode.AGIAN);
                break;
            case 6:
                if(data!=null){
                    ArrayList<String> image_list = data.getStringArrayListExtra("image_list");
                    imageAdapter.addAll(image_list);
                }
                break;
        }
    }


}
