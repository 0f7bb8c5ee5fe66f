/*
 * Binds each post the user has liked into a list row and wires its taps. The row's view type is
 * the post's image count capped at nine; setData fills author, text, images, address, zone and
 * counters, and initUiLitener adds listeners to views that setData looked up. The post_user_head
 * and post_user_name fields hold the views of the row bound last, so initUiLitener relies on
 * setData having run for the same row. A successful praise request updates the bean's count and
 * flag, then refreshes that position.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.post;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.MineLaudBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;

/**
 * 我的点赞
 */
public class PostListAdapter_5 extends TwoBasePostAdapter<MineLaudBean.DataBean> {
    /**
     * Reassigned on every bind, so it refers only to the avatar view of the most recently bound
     * row.
     */
    private ImageView post_user_head;
    private TextView post_user_name;


    public static PostListAdapter_5 newInstance(Context context) {
        return new PostListAdapter_5(context, item_post_5);
    }

    public PostListAdapter_5(Context context, int[] layout_id) {
        super(context, layout_id);
    }

    @Override
    protected int getItemViewDataType(int position) {
        // Example: 12 images give type 9, 3 images give 3, and a null list gives 0, which selects
        // how many image slots the row has.
        if (getData_list().get(position).getTalking_img() != null) {
            return getData_list().get(position).getTalking_img().size() <= 9
                    ? getData_list().get(position).getTalking_img().size() : 9;
        } else return 0;
    }


    @Override
    protected void setData(BaseViewHold holder, int position, MineLaudBean.DataBean dataBean) {
        super.setData(holder, position, dataBean);
        post_user_head = holder.fdImageView(R.id.post_user_head);
        post_user_name = holder.fdTextView(R.id.post_user_name);

        // A talking_refined of 1 starts the text with a centred essence icon; otherwise the text
        // is reset so a recycled row keeps none of its old content.
        if (dataBean.getTalking_refined() == 1) {
            post_content.setText(InputUtils.getImageCenter(getContext(), " ", R.mipmap.essence));
        } else post_content.setText("");
        // Appended rather than set so that the essence icon, when present, stays in front of the
        // content.
        post_content.appendGitText(inputImage(dataBean.getTalking_content()));

        GlideUtils.newInstance().into(getContext(), 1, dataBean.getImg(), post_user_head);
        post_user_name.setText(inputString(dataBean.getNick()));
        // Shows when the like was added, not when the post was written.
        post_user_time.setText(inputString(dataBean.getPraise_addtime()));

        setImage(holder, position, dataBean);

        // The address view is hidden when there is no usable address, so rows without one leave no
        // gap.
        post_address.setVisibility(is_String(dataBean.getTalking_address()) ? View.VISIBLE : View.GONE);
        post_address.setText(inputString(dataBean.getTalking_address()));

        post_societyName.setText(inputString(dataBean.getTalking_zonename()));
        post_share.setText(inputNum(dataBean.getTalking_sharenums(), 0));
        post_reply.setText(inputNum(dataBean.getTalking_replynums(), 1));
        post_praise.setText(inputNum(dataBean.getTalking_praisenums(), 2));
        // The bean stores the inverse flag no_Praise, so the praise view is selected when the post
        // is liked.
        post_praise.setSelected(!dataBean.isNo_Praise());

        //删除布局
        View remove_layout = holder.fdView(R.id.remove_layout);
        // The delete layout from the shared row is always hidden in this list.
        remove_layout.setVisibility(View.GONE);

    }

    //图片
    protected void setImage(BaseViewHold holder, int position, MineLaudBean.DataBean dataBean) {
        // The holder's view type bounds the loop as the number of image slots to fill, one slot
        // per image in order.
        for (int i = 0; i < holder.getItemViewType(); i++) {
            ImageView image = holder.fdImageView(image_id[i]);
            GlideUtils.newInstance().into(getContext(), 0, dataBean.getTalking_img().get(i), image);

            // A final copy of the index lets each listener open the image viewer at the tapped
            // image over the full list.
            final int click_position = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent_Image(activity, click_position, dataBean.getTalking_img());
                }
            });
        }
    }

    @Override
    public void initUiLitener(BaseViewHold holder, final int position, final MineLaudBean.DataBean dataBean) {
        super.initUiLitener(holder, position, dataBean);
        //点击全部
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row opens the post by its praise_talkingid and does nothing when that
                // id is missing.
                if (ViewUtils.isClick(v) && is_String(dataBean.getPraise_talkingid()))
                    intent_PostDetail(dataBean.getPraise_talkingid());
            }
        });

        //点赞
        post_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    initPraise(v, dataBean, position);
                }
            }
        });

        post_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string turns the guid into the string id that the
                // personal page takes.
                if (ViewUtils.isClick(v))
                    intent_Personal("" + dataBean.getTalking_guid());
            }
        });


        post_societyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v) && is_String(dataBean.getTalking_zoneid()))
                    intent_Society(dataBean.getTalking_zoneid());
            }
        });
    }

    //点赞
    private void initPraise
    (View view, final MineLaudBean.DataBean dataBean, final int position) {
        // Nothing is sent unless the user is logged in and both the zone id and the post id are
        // present.
        if (isLogin_adapter() && is_String(dataBean.getTalking_zoneid()) && is_String(dataBean.getPraise_talkingid())) {

            // The first argument to praise_post is empty unless the first topic has a usable $id,
            // which then replaces it.
            String zoneid = "";
            if (dataBean.getZheng_topic() != null && dataBean.getZheng_topic().size() > 0) {
                MineLaudBean.DataBean.ZhengTopicBean topicBean = dataBean.getZheng_topic().get(0);
                if (topicBean.get_id() != null && is_String(topicBean.get_id().get$id())) {
                    zoneid = topicBean.get_id().get$id();
                }

            }


            UriUtils.newInstance().praise_post(view, zoneid, dataBean.getPraise_talkingid(), dataBean.getTalking_zoneid(), new SuccessBooleanCall() {
                @Override
                public void callback(boolean success, boolean isPraise) throws Exception {
                    if (success) {
                        //成功以后改数据源，点赞数量 和 点赞标识
                        dataBean.setTalking_praisenums(dataBean.getTalking_praisenums() + (isPraise ? +1 : -1));

                        dataBean.setNo_Praise(!isPraise);
                        // Only this position is refreshed, so setData redraws the count and
                        // selection from the updated bean.
                        flushT(position);
                    }

                }
            });
        }
    }
}
