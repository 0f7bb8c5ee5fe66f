/*
 * Shows the replies to a post: each row has the replier's avatar and nickname, the reply's time,
 * text and images, and a quote of the original post. As in the sibling adapters, the capped image
 * count from getItemViewDataType sets how many images setImage binds. setData caches the avatar
 * view, and initUiLitener then uses it to open the replier's personal page, while a tap on the row
 * opens the post detail.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.post;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PersonalReplyListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

/**
 * 帖子回复列表
 */

public class PostListAdapter_4 extends BasePostAdapter<PersonalReplyListBean.DataBean> {
    public PostListAdapter_4(Context context, int[] item_layout) {
        super(context, item_layout);
    }

    public static PostListAdapter_4 newInstance(Context context) {
        // Builds the adapter with the item_post_4 layout array and offers no delete action.
        return new PostListAdapter_4(context, item_post_4);
    }

    // 套图的图片控件 id
    private int[] image_id = new int[]{
            R.id.type_one, R.id.type_two, R.id.type_three, R.id.type_four, R.id.type_five,
            R.id.type_six, R.id.type_seven, R.id.type_eight, R.id.type_nine};
    private ExTextView post_name;
    private ImageView post_user_head;
    private TextView post_user_name;
    private View remove_post;

    @Override
    protected int getItemViewDataType(int position) {
        // The image count is clamped to 9, with 0 for a null list, so it never goes past the nine
        // entries of image_id.
        if (getData_list().get(position).getReply_img() != null) {
            return getData_list().get(position).getReply_img()
                    .size() <= 9 ? getData_list().get(position).getReply_img()
                    .size() : 9;
        }
        return 0;
    }

    @Override
    protected void setData(BaseViewHold hold, int position, final PersonalReplyListBean.DataBean dataBean) {
        super.setData(hold, position, dataBean);
        // The avatar view is stored so that initUiLitener can attach its click handler, which
        // means setData must run first for this holder.
        post_user_head = hold.fdImageView(R.id.post_user_head);
        post_user_name = hold.fdTextView(R.id.post_user_name);
        post_user_time.setText(inputString(dataBean.getReply_addtime()));
        post_content.setGitText(inputString(dataBean.getReply_content()));
        setImage(hold, position, dataBean);
        post_name = (ExTextView) hold.fdView(R.id.post_name);
        // The quote label is always the original post here, with the post's content appended after
        // it.
        post_name.setText(InputUtils.getTextColor(getContext(), "原帖：", R.color.text_center));
        post_name.appendGitText(inputString(dataBean.getTalking_content()));

        // The replier's avatar is loaded with mode 1 on GlideUtils, while post images use mode 0.
        GlideUtils.newInstance().into(getContext(), 1, dataBean.getUimg(), post_user_head);
        post_user_name.setText(inputString(dataBean.getUnick()));
    }

    /**
     * 套图赋值
     */
    private void setImage(BaseViewHold hold, int position, final PersonalReplyListBean.DataBean dataBean) {
        // Binds as many images as the holder's view type gives, and each one opens the viewer at
        // its own index.
        for (int i = 0; i < hold.getItemViewType(); i++) {
            ImageView imageView = hold.fdImageView(image_id[i]);
            GlideUtils.newInstance()
                    .into(getContext(), 0, dataBean.getReply_img().get(i), imageView);
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_Image(activity, finalI, dataBean.getReply_img());
                }
            });
        }
    }

    /**
     * 条目内部点击事件
     */
    @Override
    public void initUiLitener(BaseViewHold hold, final int position, final PersonalReplyListBean.DataBean dataBean) {
        super.initUiLitener(hold, position, dataBean);
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap opens the parent post's detail, but only when talkingid is non-empty.
                if (ViewUtils.isClick(v) && is_String(dataBean.getTalkingid()))
                    intent_PostDetail(dataBean.getTalkingid());
            }
        });
        post_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply's guid is concatenated with an empty string to turn it into the String
                // id for the personal page.
                if (ViewUtils.isClick(v))
                    intent_Personal(dataBean.getReply_guid() + "");
            }
        });
    }
}
