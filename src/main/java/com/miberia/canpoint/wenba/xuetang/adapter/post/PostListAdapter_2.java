/*
 * Binds each post in a feed to its row, fills the text, images, address and counters, and wires
 * clicks for detail, share, praise, circle and deletion. getItemViewDataType turns each post's
 * image count, capped at nine, into the row's view type, and setImage uses that as its loop bound.
 * setData caches the remove button in a field that initUiLitener reads afterwards, so for a given
 * holder setData has to run first. Praise and delete results come back through callbacks that
 * update the bean and then refresh or remove the row by the position captured at bind time.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.post;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

/**
 * 帖子显示
 */

public class PostListAdapter_2 extends TwoBasePostAdapter<PostListBean.DataBean> {
    /**
     * When true the remove area is hidden and no remove listener is attached; it is fixed for the
     * adapter's lifetime.
     */
    private final boolean is_personal;

    public PostListAdapter_2(Context context, int[] item_layout, boolean is_personal) {
        super(context, item_layout);
        this.is_personal = is_personal;
    }

    /**
     * Builds the adapter with the item_post_2 layout array.
     */
    public static PostListAdapter_2 newInstance(Context context, boolean is_personal) {
        return new PostListAdapter_2(context, item_post_2, is_personal);
    }

    // 套图的图片控件 id
    private int[] image_id = new int[]{
            R.id.type_one, R.id.type_two, R.id.type_three, R.id.type_four, R.id.type_five,
            R.id.type_six, R.id.type_seven, R.id.type_eight, R.id.type_nine};

    /**
     * Holds the remove button of the row bound most recently, and initUiLitener attaches the
     * delete listener to it.
     */
    protected View remove_post;

    @Override
    protected int getItemViewDataType(int position) {
        // The row type is the image count capped at 9, so it never goes past the nine ids in
        // image_id; for example, 12 images give 9 and only the first nine are shown, while a null
        // list gives 0 and no images are bound.
        if (getData_list().get(position).getTalking_img() != null) {
            return getData_list().get(position).getTalking_img().size()
                    <= 9 ? getData_list().get(position).getTalking_img().size() : 9;
        }
        return 0;
    }

    @Override
    protected void setData(BaseViewHold hold, int position, final PostListBean.DataBean dataBean) {
        super.setData(hold, position, dataBean);
        post_address = hold.fdTextView(R.id.post_address);
        // The content view is reset here before anything is appended: refined posts start with the
        // essence icon and the rest start empty, so text from a recycled row never carries over.
        if (dataBean.getTalking_refined() == 1) {
            post_content.setText(InputUtils.getImageCenter(getContext(), "  ", R.mipmap.essence));
        } else {
            post_content.setText("");
        }
        if (dataBean.getTopic() != null) {
            // The topic tag is only added when both the topic title and the post id pass
            // is_String; it goes before the body so that it leads the text.
            if (is_String(dataBean.getTopic().getTopic_title())
                    && is_String(dataBean.getTalking_id())) {
                String topic = "#" + dataBean.getTopic().getTopic_title() + "#";
                // 添加 话题  和 点击事件
                post_content.appendTopic(activity, topic, dataBean.getTalking_topicid());
            }
        }

        // The body text is appended after the optional icon and topic, so the order in the view is
        // icon, #topic#, body, and then the vote label.
        post_content.appendGitText(inputImage(dataBean.getTalking_content()));

        if (dataBean.getVote() != null) {
            if (is_String(dataBean.getVote().getVote_type())) {
                post_content.append("【投票贴 " + dataBean.getVote().getVote_type() + "】");
            }
        }

        setImage(hold, position, dataBean);
        if (is_String(dataBean.getTalking_address())) {
            post_address.setVisibility(View.VISIBLE);
            post_address.setText(dataBean.getTalking_address());
        } else {
            post_address.setVisibility(View.GONE);
        }
        post_user_time.setText(inputString(dataBean.getTalking_addtime()));
        post_societyName.setText(inputString(dataBean.getTalking_zonename()));
        post_share.setText(inputNum(dataBean.getTalking_sharenums(), 0));
        post_reply.setText(inputNum(dataBean.getTalking_replynums(), 1));
        post_praise.setText(inputNum(dataBean.getTalking_praisenums(), 2));
        post_praise.setSelected(dataBean.getIs_praise() == 1);
        // Personal lists hide the remove area, and only other lists look up the remove button so
        // that it can be wired later.
        hold.fdView(R.id.remove_layout).setVisibility(is_personal ? View.GONE : View.VISIBLE);
        if (!is_personal) {
            remove_post = hold.fdView(R.id.remove_post);
        }
    }

    /**
     * 套图赋值
     */
    private void setImage(BaseViewHold hold, int position, final PostListBean.DataBean dataBean) {
        // The holder's view type is used as the image count, so the index stays within both
        // image_id and the first nine entries of the image list.
        for (int i = 0; i < hold.getItemViewType(); i++) {
            ImageView imageView = hold.fdImageView(image_id[i]);
            GlideUtils.newInstance()
                    .into(getContext(), 0, dataBean.getTalking_img().get(i), imageView);
            // The index is copied into a final local so that each click listener opens the viewer
            // at its own image.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_Image(activity, finalI, dataBean.getTalking_img());
                }
            });
        }
    }

    /**
     * 条目内部点击事件
     */
    @Override
    public void initUiLitener(BaseViewHold hold, final int position, final PostListBean.DataBean dataBean) {
        super.initUiLitener(hold, position, dataBean);
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap opens the post detail only when the id is non-empty and
                // ViewUtils.isClick lets the click through.
                if (ViewUtils.isClick(v) && is_String(dataBean.getId())) intent_PostDetail(dataBean.getId());
            }
        });
        post_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both content and a URL, and a tap is ignored when either one is
                // missing.
                if (ViewUtils.isClick(v) && is_String(dataBean.getTalking_content())
                        && is_String(dataBean.getUrl())) {
                    initShare(position, dataBean.getTalking_content(), dataBean.getUrl());
                }
            }
        });
        post_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) initPraise(v, dataBean, position);
            }
        });
        post_societyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v) && is_String(dataBean.getTalking_zoneid()))
                    intent_Society(dataBean.getTalking_zoneid());
            }
        });
        // The guard matches setData, because remove_post is only looked up for non-personal lists.
        if (!is_personal) {
            remove_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) {
                        initRemove(dataBean, position);
                    }
                }
            });
        }
    }

    /**
     * 删除 发布的贴子
     */
    private void initRemove(final PostListBean.DataBean dataBean, final int position) {
        // Deletion requires a logged-in user and a post id, and it first asks for confirmation;
        // only the right-hand choice sends the request.
        if (isLogin_adapter(activity) && is_String(dataBean.getTalking_id())) {
            CustomDialog customDialog = new CustomDialog(getContext(),
                    DialogMode.Theme_Two, "是否删除这个帖子?", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode dialogCallMode) {
                    if (dialogCallMode == DialogCallMode.right) {
                        // 删除帖子
                        UriUtils.newInstance().remove_post(getContext(), dataBean.getTalking_id(), new UriUtils.Remove_Post() {
                            @Override
                            public void callback(boolean isSuccess) {
                                // The row is removed by the position captured when the listener
                                // was bound.
                                if (isSuccess) removeT(position);
                            }
                        });
                    }
                }
            });
            customDialog.show();
        }
    }


    /**
     * 点赞   调用接口
     */
    private void initPraise(View v, final PostListBean.DataBean dataBean, final int position) {
        if (isLogin_adapter() && is_String(dataBean.getTalking_zoneid())
                && is_String(dataBean.getId())) {
            // When the post has no topic, or its topic id is empty, an empty topic id is sent.
            String toptic_id = "";
            if (dataBean.getTopic() != null) {
                if (is_String(dataBean.getTopic().getId())) {
                    toptic_id = dataBean.getTopic().getId();
                }
            }
            UriUtils.newInstance().praise_post(v, toptic_id, dataBean.getId(),
                    dataBean.getTalking_zoneid(), new SuccessBooleanCall() {
                        @Override
                        public void callback(boolean isSuccess, boolean is_choose) throws Exception {
                            if (isSuccess) {
                                // The local count follows the server's choice, so 5 praises with
                                // is_choose true become 6 with is_praise 1, while false gives 4
                                // and 0; the row is then redrawn.
                                dataBean.setTalking_praisenums(dataBean.getTalking_praisenums() + (is_choose ? 1 : -1));
                                dataBean.setIs_praise(is_choose ? 1 : 0);
                                flushT(position);
                            }
                        }
                    });
        }
    }
}
