/*
 * Binds a user's collected posts into a multi-layout list, choosing each row's layout from how
 * many images the post carries. setData fills the author, text, address, community name, counters
 * and images from a MineCollectBean.DataBean. initUiLitener wires the row's clicks: opening the
 * post, the author or the community, toggling a like, and removing the post from the collection.
 * initUiLitener reads the view fields that setData last assigned, so setData must run for the same
 * holder first. Network replies update the bean and then redraw or remove the row by its position.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.post;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.MineCollectBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;

import java.util.HashMap;
import java.util.Map;

/**
 * 帖子列表适配器
 * <p>
 * 收藏
 */
public class PostListAdapter_6 extends TwoBasePostAdapter<MineCollectBean.DataBean> {
    /**
     * Shared by all rows: each bind overwrites these with the current holder's views.
     */
    private ImageView post_user_head;
    private TextView post_user_name;
    protected TextView remove_post; //删除收藏


    public PostListAdapter_6(Context context, int[] multi_LayoutId) {
        super(context, multi_LayoutId);
    }

    /**
     * Builds the adapter with the item_post_5 layout array, so each layout slot can match an
     * image-count view type.
     */
    public static PostListAdapter_6 newInstance(Context context) {
        PostListAdapter_6 fragment = new PostListAdapter_6(context, item_post_5);
        return fragment;
    }

    /**
     * 获取item布局类型
     *
     * @param position
     * @return
     */
    @Override
    protected int getItemViewDataType(int position) {
        // Returns the image count capped at 9, or 0 when the image list is null. For example, 3
        // images give type 3 and 12 images give 9. setImage later loops up to this type, so the
        // type also counts how many image views to fill.
        return ((MineCollectBean.DataBean) getData_list().get(position)).getTalking_img() != null ?
                ((MineCollectBean.DataBean) getData_list().get(position)).getTalking_img().size() <= 9 ?
                        ((MineCollectBean.DataBean) getData_list().get(position)).getTalking_img().size() : 9 : 0;
    }


    @Override
    protected void setData(BaseViewHold hold, final int position, final MineCollectBean.DataBean dataBean) {
        super.setData(hold, position, dataBean);

        post_user_head = hold.fdImageView(R.id.post_user_head);
        post_user_name = hold.fdTextView(R.id.post_user_name);
        // In this list the remove button is relabelled below, and its click runs clearCollect
        // instead of deleting a post.
        remove_post = hold.fdTextView(R.id.remove_post);  //删除按钮改为取消收藏


        remove_post.setText("取消收藏");


        // Both branches reset the text first because the view is recycled. A refined post (flag 1)
        // starts with the centred essence icon, and the content is appended after it.
        if (dataBean.getTalking_refined() == 1) { //是否精华
            post_content.setText(InputUtils.getImageCenter(getContext(), " ", R.mipmap.essence));
        } else {
            post_content.setText("");
        }
        post_content.appendGitText(inputImage(dataBean.getTalking_content()));


        // The avatar, name and time come from the collect_* fields, while the body, images and
        // counters come from the talking_* fields.
        GlideUtils.newInstance().into(getContext(), 1,
                dataBean.getCollect_img(), post_user_head);
        post_user_name.setText(inputString(dataBean.getCollect_nick()));
        post_user_time.setText(inputString(dataBean.getCollect_addtime()));


        setImage(hold, position, dataBean);

        // The address line is hidden entirely when there is no address string.
        post_address.setVisibility(is_String(dataBean.getTalking_address()) ? View.VISIBLE : View.GONE);
        post_address.setText(inputString(dataBean.getTalking_address()));
        post_societyName.setText("#" + inputString(dataBean.getZone_name()) + "#"); //社群的名字


        post_share.setText(inputNum(dataBean.getTalking_sharenums(), 0));
        post_reply.setText(inputNum(dataBean.getTalking_replynums(), 1));
        post_praise.setText(inputNum(dataBean.getTalking_praisenums(), 2));

        // Selected state marks whether the current user already liked the post (isprise 1);
        // initPraise flips it.
        post_praise.setSelected(dataBean.getIsprise() == 1);

    }


    /**
     * 设置图片
     *
     * @param hold
     * @param position
     */
    protected void setImage(BaseViewHold hold, int position, MineCollectBean.DataBean dataBean) {
        // The holder's view type is the capped image count from getItemViewDataType, so i covers
        // at most 9 slots and never runs past the list.
        for (int i = 0; i < hold.getItemViewType(); i++) {
            ImageView imageView = hold.fdImageView(image_id[i]);
            GlideUtils.newInstance().into(getContext(), 0, dataBean.getTalking_img().get(i), imageView);
            // Copy of i captured by the listener, so each image opens the viewer at its own index.
            final int click_position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent_Image(activity, click_position, dataBean.getTalking_img());
                }
            });
        }
    }


    /**
     * 监听器
     *
     * @param hold
     * @param position
     * @param dataBean
     */
    @Override
    public void initUiLitener(BaseViewHold hold, final int position, final MineCollectBean.DataBean dataBean) {
        super.initUiLitener(hold, position, dataBean);
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page opens only when the row has a non-empty collect id.
                if (ViewUtils.isClick(v) && is_String(dataBean.getCollect_id())) { //ID必须存在
                    intent_PostDetail(dataBean.getCollect_id()); //进入详情
                }
            }
        });

        post_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    initPraise(v,dataBean, position);
                }
            }
        });
        post_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    intent_Personal(dataBean.getTalking_guid() + ""); //进入个人主页
                }
            }
        });
        post_societyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    if (is_String(dataBean.getTalking_zoneid())) { //社群ID必须存在
                        intent_Society(dataBean.getTalking_zoneid());
                    }
                }
            }
        });
        remove_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    clearCollect(dataBean, position);
                }
            }
        });

    }


    /**
     * Sends the collect id to society_collect with the flag false and removes the row at position
     * only when the reply reports success. Without a collect id, nothing is sent.
     */
    private void clearCollect(final MineCollectBean.DataBean dataBean, final int position) {
        if (is_String(dataBean.getCollect_id()))
            {
            Map<String, String> map = new HashMap<>();
            map.put("id", dataBean.getCollect_id());

            UriUtils.newInstance().society_collect(getContext(), false, map, new UriUtils.Society_Collect() {
                @Override
                public void callback(boolean is_success, boolean collect, String collect_id) {
                    if (is_success) {
                        removeT(position); //移除这个item

                    }
                }
            });
        }
    }

    /**
     * 点赞，取消点赞
     *  @param dataBean
     * @param position
     * @param view
     */
    private void initPraise(View view,final MineCollectBean.DataBean dataBean, final int position) {
        // Requires login plus both community and collect ids. topic_id stays empty unless the
        // first zheng_topic entry carries a non-empty $id.
        if (isLogin_adapter() && is_String(dataBean.getTalking_zoneid()) && is_String(dataBean.getCollect_id())) {
            String topic_id = "";
            if (dataBean.getZheng_topic() != null && dataBean.getZheng_topic().size() > 0) {
                MineCollectBean.DataBean.ZhengTopicBean zhengTopicBean = dataBean.getZheng_topic().get(0);

                if (zhengTopicBean.get_id() != null && is_String(zhengTopicBean.get_id().get$id())) {
                    topic_id = zhengTopicBean.get_id().get$id();
                }
            }

            UriUtils.newInstance().praise_post(view, topic_id, dataBean.getCollect_id(),
                    dataBean.getTalking_zoneid(), new SuccessBooleanCall() {
                        @Override
                        public void callback(boolean is_Success, boolean request) throws Exception {
                            // On success, request tells which way the toggle went. true adds one
                            // like and marks the post liked; false subtracts one and clears the
                            // mark, so 5 likes become 6 or 4. flushT then redraws only this row.
                            if (is_Success) {
                                //点赞或取消点赞成功
                                dataBean.setTalking_praisenums(dataBean.getTalking_praisenums()
                                        + (request ? 1 : -1));

                                dataBean.setIsprise(request ? 1 : 0);
                                flushT(position);
                            }
                        }

                    });
        }
    }

}
