/*
 * Binds a post's reply list, where each row shows author, floor and time and, unless hidden, text,
 * reply and praise counts, up to nine images and a short nested list of child replies.
 * getItemViewDataType turns the hide flag and image count into a type from 0 to 10. setData,
 * setTypeData and initUiLitener then fill and wire that row through shared view fields. Taps open
 * the image viewer, reply detail, a profile or the post's reply input, and praise toggles on the
 * server and updates the row in place.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.ImageActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.PostDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.ReplyDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostReplyListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.MultiAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends MultiAdapter<PostReplyListBean.DataBean> {
    /**
     * Layout used for every row of the nested child list, including the extra show-all row.
     */
    private int chile_item_layout = R.layout.adapter_post_child;
    /**
     * Eleven layouts, matching the eleven type values 0 to 10 that getItemViewDataType can return.
     */
    private static int[] multi_layout = {
            R.layout.adapter_society_reply,
            R.layout.adapter_society_reply_0,
            R.layout.adapter_society_reply_1,
            R.layout.adapter_society_reply_2,
            R.layout.adapter_society_reply_3,
            R.layout.adapter_society_reply_4,
            R.layout.adapter_society_reply_5,
            R.layout.adapter_society_reply_6,
            R.layout.adapter_society_reply_7,
            R.layout.adapter_society_reply_8,
            R.layout.adapter_society_reply_9};
    /**
     * Nine image view ids filled in order; setTypeData uses the first type-1 of them, which never
     * exceeds nine because the type is capped at 10.
     */
    private int[] image_id = {R.id.type_one,
            R.id.type_two,
            R.id.type_three,
            R.id.type_four,
            R.id.type_five,
            R.id.type_six,
            R.id.type_seven,
            R.id.type_eight,
            R.id.type_nine};

    public static ReplyListAdapter newInstance(Context context, String POST_id) {
        return new ReplyListAdapter(context, multi_layout, POST_id);
    }

    private String post_id;

    public ReplyListAdapter(Context context, int[] type_layout, String POST_id) {
        super(context, type_layout);
        this.post_id = POST_id;
    }

    @Override
    protected int getItemViewDataType(int position) {
        PostReplyListBean.DataBean dataBean = getData_list().get(position);
        /*
         * 如果存在不能查看隐藏回复
         * */
        if (dataBean.getHide() == 1) {
            return 0;
        }
        // Visible replies get image count plus one, capped at 10: 3 images give type 4, 12 images
        // give 10, an empty list gives 1; a null list also gives 1, so type 1 means text only.
        if (dataBean.getReply_img() != null) {
            return dataBean.getReply_img().size() <= 9 ? dataBean.getReply_img().size() + 1 : 10;
        }
        return 1;
    }

    /**
     * View fields reassigned on every bind in setData and setTypeData and read afterwards by
     * initUiLitener, so each refers to the holder bound most recently.
     */
    private ImageView top_head;
    private TextView top_name, top_time;
    private ExTextView top_content;
    private TextView top_laud, top_comment;
    private RecyclerView bottom_recycler;

    @Override
    protected void setData(final BaseViewHold holder, int position, final PostReplyListBean.DataBean dataBean) {
        top_head = holder.fdImageView(R.id.top_head);
        top_name = holder.fdTextView(R.id.top_name);
        top_time = holder.fdTextView(R.id.top_time);
        top_content = (ExTextView) holder.fdView(R.id.top_content);
        top_comment = holder.fdTextView(R.id.top_comment);
        top_laud = holder.fdTextView(R.id.top_laud);
        GlideUtils.newInstance().into(getContext(), 1, dataBean.getReply_u_uimg(), top_head);
        top_name.setText(inputString(dataBean.getReply_u_nickname()));
        // Shows the floor as 第N楼 followed by two spaces and the reply time.
        top_time.setText("第" + dataBean.getFloor() + "楼" + "  " + inputString(dataBean.getReply_addtime()));
        if (holder.getItemViewType() > 0) {
            setTypeData(holder, position, dataBean);
        } else {
            // Type 0 rows (hidden replies) keep only avatar, name and floor line; content, reply
            // and praise views are hidden.
            top_content.setVisibility(View.GONE);
            top_comment.setVisibility(View.GONE);
            top_laud.setVisibility(View.GONE);
        }
    }

    private void setTypeData(BaseViewHold holder, int position, final PostReplyListBean.DataBean dataBean) {
        top_content.setGitText(inputString(dataBean.getReply_content()));
        top_comment.setText(inputNum(dataBean.getReply_nums(), 1));
        top_laud.setText(inputNum(dataBean.getReply_praisenums(), 2));
        top_laud.setSelected(dataBean.getIs_praise() == 1);
        // Loops type-1 times, which equals the image count up to nine; each image click opens the
        // viewer with the whole list and the tapped index.
        for (int j = 0; j < holder.getItemViewType() - 1; j++) {
            ImageView top_image = holder.fdImageView(image_id[j]);
            GlideUtils.newInstance().into(getContext(), 0, dataBean.getReply_img().get(j), top_image);
            final int RESULTS = j;
            top_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        Intent intent = new Intent(activity, ImageActivity.class);
                        intent.putStringArrayListExtra("image_list", (ArrayList<String>) dataBean.getReply_img());
                        intent.putExtra("image_position", RESULTS);
                        activity.startActivity(intent);
                    }
                }
            });
        }
        bottom_recycler = holder.fdRecycler(R.id.bottom_recycler);
        bottom_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        bottom_recycler.setNestedScrollingEnabled(false);
        // Hidden first so a reply without children shows no list, then made visible below only
        // when children exist.
        bottom_recycler.setVisibility(View.GONE);
        if (dataBean.getChild() != null && dataBean.getChild().size() > 0) {
            List<PostReplyListBean.DataBean.ChildBean> tmp_list = new ArrayList<>();
            bottom_recycler.setVisibility(View.VISIBLE);
            // More than two children means at least three, so subList(0, 3) keeps the first three;
            // with 5 children 3 rows are shown.
            if (dataBean.getChild().size() > 2) {
                tmp_list.addAll(dataBean.getChild().subList(0, 3));
            } else {
                tmp_list.addAll(dataBean.getChild());
            }
            // When the reply count exceeds three, a synthetic row with is_more set to 1 and a
            // show-all text is appended; with 5 replies the list ends in 查看全部5条回复.
            if (dataBean.getReply_nums() > 3) {
                PostReplyListBean.DataBean.ChildBean childBean = new PostReplyListBean.DataBean.ChildBean();
                childBean.setIs_more(1);
                childBean.setReply_content("查看全部" + dataBean.getReply_nums() + "条回复");
                tmp_list.add(childBean);
            }
            /*
             * 子类回复
             * */
            Child_Adapter child_adapter = new Child_Adapter(tmp_list, getContext(), chile_item_layout);
            // A new child adapter is built on each bind, holding only this row's children.
            bottom_recycler.setAdapter(child_adapter);
        }
    }

    @Override
    public void initUiLitener(BaseViewHold holder, final int position, final PostReplyListBean.DataBean dataBean) {
        // Reads the view fields that setData assigns, so it relies on setData having run for the
        // same holder first.
        super.initUiLitener(holder, position, dataBean);
        /*
         * 回复
         * */
        top_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a PostDetailActivity host receives the reply request, with nickname, floor,
                // floor id, author guid and position; in other hosts the tap does nothing.
                if (activity instanceof PostDetailActivity) {
                    ((PostDetailActivity) activity).initPost(inputString(dataBean.getReply_u_nickname()),
                            "" + dataBean.getFloor()
                            , dataBean.getFloorid()
                            , "" + dataBean.getReply_guid(), position);
                }
            }
        });
        /*
         * 点击
         * */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    intentReply(dataBean);
                }
            }
        });
        /*
         * 点击底部
         * */
        if (holder.getItemViewType() > 0) {
            // Attached only for types above 0, the rows where setTypeData has just assigned
            // bottom_recycler; a finger lift anywhere on the nested list opens the reply detail.
            bottom_recycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        intentReply(dataBean);
                    }
                    // Returning false leaves the touch unconsumed, so the nested list still
                    // receives the event.
                    return false;
                }
            });
        }
        /*
         * 人员信息
         * */
        top_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    // The reply author's guid is passed as the user id of the profile screen.
                    intentPersonal("" + dataBean.getReply_guid());
                }
            }
        });

        /*
         * 点赞
         * */
        top_laud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    if (isLogin_adapter()) {
                        init_praise(v, dataBean, position);
                    }
                }
            }
        });
    }

    private void init_praise(View v, final PostReplyListBean.DataBean dataBean, final int position) {
        // No request is made unless is_String accepts the reply id.
        if (is_String(dataBean.getId())) {
            UriUtils.newInstance().reply_praise(v, dataBean.getId(), new SuccessBooleanCall() {
                @Override
                public void callback(boolean is_success, boolean is_praise) throws Exception {
                    if (is_success) {
                        if (is_praise) {
                            // On success the local count follows the new state: 4 praises become 5
                            // with is_praise 1 when praised, or 3 with is_praise 0 when unpraised,
                            // then flush redraws this position.
                            int num = dataBean.getReply_praisenums() + 1;
                            dataBean.setReply_praisenums(num);
                            dataBean.setIs_praise(1);
                        } else {
                            int num = dataBean.getReply_praisenums() - 1;
                            dataBean.setReply_praisenums(num);
                            dataBean.setIs_praise(0);
                        }
                        flush(position);
                    }
                }
            });
        }
    }

    /*
     * 回复详情
     * */
    private void intentReply(PostReplyListBean.DataBean dataBean) {
        if (isLogin_adapter() && isNetwork()) {
            Intent intent = new Intent(activity, ReplyDetailActivity.class);
            // The whole reply is passed as Gson JSON text under reply_data, together with post_id.
            intent.putExtra("reply_data", new Gson().toJson(dataBean));
            intent.putExtra("post_id", post_id);
            activity.startActivity(intent);
        }
    }

    /*
     * 人员信息
     * */
    private void intentPersonal(String userid) {
        if (is_String(userid) && isNetwork()) {
            Intent intent = new Intent(activity, PersonalActivity.class);
            intent.putExtra("user_guid", userid);
            activity.startActivity(intent);
        }
    }

    class Child_Adapter extends BaseAdapter<PostReplyListBean.DataBean.ChildBean> {

        @Override
        public int getItemViewType(int position) {
            // The view type is the row's is_more flag, 1 for the synthetic show-all row; every
            // type uses chile_item_layout.
            PostReplyListBean.DataBean.ChildBean dataBean = getData_list().get(position);
            return dataBean.getIs_more();
        }

        public Child_Adapter(List<PostReplyListBean.DataBean.ChildBean> datas, Context context, int layoutId) {
            super(datas, context, layoutId);
        }

        private ExTextView post_content;

        @Override
        protected void setData(BaseViewHold holder, int position, PostReplyListBean.DataBean.ChildBean dataBean) {
            post_content = holder.fdExTextView(R.id.post_content);
            // A named row starts with the author name and a colon in color_1c4781, then, if
            // present, 回复 and the replied-to name in text_tint.
            if (is_String(dataBean.getReply_u_nickname())) {
                post_content.setText(InputUtils.getTextColor(getContext(),
                        dataBean.getReply_u_nickname() + ":",
                        R.color.color_1c4781));
                //存在被回复人
                if (is_String(dataBean.getReply_r_nickname())) {
                    post_content.append(InputUtils.getTextColor(getContext(),
                            "回复 " + dataBean.getReply_r_nickname() + ":",
                            R.color.text_tint));
                }
            } else {
                // Clearing the text before appending keeps text from a previously bound row out of
                // this one.
                post_content.setText("");
            }
            // Content is appended after any name prefix; for the show-all row only reply_content
            // is set.
            post_content.appendGitText(inputString(dataBean.getReply_content()));
        }
    }
}
