/*
 * Binds posts from followed users into a list row, with a preview of replies under each post. The
 * row's view type is the image count capped at nine; setData fills author, text, vote tag, images,
 * counters and the reply list, and initUiLitener then attaches listeners to the views that setData
 * stored in fields. Because those fields hold only the most recently bound row's views, the
 * listeners depend on setData having just run for the same row. The reply preview uses an inner
 * adapter and may end with a "view all" entry. A successful praise request adjusts the bean and
 * refreshes that single position.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.post;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.SocietyHomePost;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.Society_HomeFollowBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 - 关注
 */
public class PostListAdapter_7 extends TwoBasePostAdapter<Society_HomeFollowBean.DataBean.CareBean> {
    private ImageView post_user_head;
    private TextView post_user_name;
    /**
     * Looked up in initRely and used in initUiLitener for the touch listener, so it also belongs
     * to the row bound last.
     */
    private RecyclerView post_recycler;

    public static PostListAdapter_7 newInstance(Context context) {
        return new PostListAdapter_7(context, item_post);
    }

    public PostListAdapter_7(Context context, int[] layout_id) {
        super(context, layout_id);
    }

    @Override
    protected int getItemViewDataType(int position) {

        // Example: 12 images give type 9, 3 give 3, and a null list gives 0, which sets how many
        // image slots setImage fills.
        if (getData_list().get(position).getTalking_img() != null) {
            return getData_list().get(position).getTalking_img().size() <= 9
                    ? getData_list().get(position).getTalking_img().size() : 9;
        } else return 0;
    }


    @Override
    protected void setData(BaseViewHold holder, int position, Society_HomeFollowBean.DataBean.CareBean dataBean) {
        super.setData(holder, position, dataBean);
        post_user_head = holder.fdImageView(R.id.post_user_head);
        post_user_name = holder.fdTextView(R.id.post_user_name);
        // The follow button from the shared layout is always hidden in this feed.
        holder.fdTextView(R.id.post_follow).setVisibility(View.GONE);

        // A talking_refined of 1 puts an essence icon before the text; otherwise the text is
        // cleared so a recycled row starts empty.
        if (dataBean.getTalking_refined() == 1) {
            post_content.setText(InputUtils.getImageCenter(getContext(), " ", R.mipmap.essence));
        } else post_content.setText("");
        post_content.appendGitText(inputImage(dataBean.getTalking_content()));

        // Vote posts get their vote type appended in brackets after the content, for example 【投票贴
        // X】 when the type is X.
        if(dataBean.getVote()!=null&&is_String(dataBean.getVote().getVote_type())){
            post_content.append("【投票贴 "+dataBean.getVote().getVote_type()+"】");
        }
        GlideUtils.newInstance().into(getContext(), 1, dataBean.getAvatar_file(), post_user_head);
        post_user_name.setText(inputString(dataBean.getUser_nickname()));
        post_user_time.setText(inputString(dataBean.getTalking_addtime()));

        setImage(holder, position, dataBean);

        post_address.setVisibility(is_String(dataBean.getTalking_address()) ? View.VISIBLE : View.GONE);
        post_address.setText(inputString(dataBean.getTalking_address()));

        post_societyName.setText(inputString(dataBean.getTalking_zonename()));
        post_share.setText(inputNum(dataBean.getTalking_sharenums(), 0));
        post_reply.setText(inputNum(dataBean.getTalking_replynums(), 1));
        post_praise.setText(inputNum(dataBean.getTalking_praisenums(), 2));
        // An is_praise of 1 marks the post as liked and selects the praise view; any other value
        // leaves it unselected.
        post_praise.setSelected(dataBean.getIs_praise() == 1);

        //初始化回复
        initRely(holder, position, dataBean);
    }


    //图片
    protected void setImage(BaseViewHold holder, int position, Society_HomeFollowBean.DataBean.CareBean dataBean) {
        // The holder's view type is used as the number of image slots, filling image_id slots in
        // order from index 0.
        for (int i = 0; i < holder.getItemViewType(); i++) {
            ImageView image = holder.fdImageView(image_id[i]);
            GlideUtils.newInstance().into(getContext(), 0, dataBean.getTalking_img().get(i), image);

            // A final copy of the index lets each listener open the image viewer at the image that
            // was tapped.
            final int click_position = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent_Image(activity, click_position, dataBean.getTalking_img());
                }
            });
        }
    }

    //初始化回复
    protected void initRely(BaseViewHold holder, int position, Society_HomeFollowBean.DataBean.CareBean dataBean) {
        // The reply list is hidden when there are no replies, so a recycled row shows none from an
        // earlier post.
        post_recycler = holder.fdRecycler(R.id.post_recycler);
        if (dataBean.getReply() != null && dataBean.getReply().size() > 0) {
            post_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            post_recycler.setVisibility(View.VISIBLE);

            // The replies are copied into a new list so that the extra entry added below does not
            // change the bean's own list.
            List<SocietyHomePost.ReplyBean> list_reply = new ArrayList<>();
            list_reply.addAll(dataBean.getReply());
            // Example: two replies with talking_replynums of 5 give three entries, the last
            // reading "查看全部5条回复"; with a count of 2 or less no such entry is added.
            if (dataBean.getTalking_replynums() > 2) {
                // The extra entry has only its content set, so the reply adapter renders it as a
                // line of text without a user name.
                SocietyHomePost.ReplyBean replyBean = new SocietyHomePost.ReplyBean();
                replyBean.setReply_content("查看全部" + dataBean.getTalking_replynums() + "条回复");
                list_reply.add(replyBean);
            }

            post_recycler.setAdapter(new ReplyListAdapter(list_reply, getContext()));
        } else post_recycler.setVisibility(View.GONE);
    }

    @Override
    public void initUiLitener(BaseViewHold holder, final int position, final Society_HomeFollowBean.DataBean.CareBean dataBean) {
        super.initUiLitener(holder, position, dataBean);

        //点击全部
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v) && is_String(dataBean.getId()))
                    intent_PostDetail(dataBean.getId());
            }
        });

        //分享
        post_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both the post text and a URL; without either, the tap does
                // nothing.
                if (ViewUtils.isClick(v) && is_String(dataBean.getTalking_content()) && is_String(dataBean.getUrl())) {
                    initShare(position, dataBean.getTalking_content(), dataBean.getUrl());
                }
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


        // Returning true consumes every touch, so the reply list neither scrolls nor handles its
        // own rows, and only ACTION_UP opens the post, giving one navigation per tap.
        post_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (is_String(dataBean.getId())) {
                        intent_PostDetail(dataBean.getId());
                    }
                }

                return true;
            }
        });

        post_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v))
                    intent_Personal("" + dataBean.getTalking_guid());
            }
        });


        post_societyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zone name opens its zone only when a zone id is present.
                if (ViewUtils.isClick(v) && is_String(dataBean.getTalking_zoneid()))
                    intent_Society(dataBean.getTalking_zoneid());
            }
        });
    }

    //点赞
    private void initPraise(View view, final Society_HomeFollowBean.DataBean.CareBean dataBean, final int position) {
        // Nothing is sent unless the user is logged in and both the zone id and the post id are
        // present; the first argument to praise_post is always empty here.
        if (isLogin_adapter() && is_String(dataBean.getTalking_zoneid()) && is_String(dataBean.getId())) {
            UriUtils.newInstance().praise_post(view, "", dataBean.getId(), dataBean.getTalking_zoneid(), new SuccessBooleanCall() {
                @Override
                public void callback(boolean success, boolean isPraise) throws Exception {
                    if (success) {
                        // Example: a count of 0 becomes 1 with is_praise set to 1 on a like, and
                        // an unlike subtracts one and sets it to 0.
                        dataBean.setTalking_praisenums(dataBean.getTalking_praisenums() + ( isPraise ? +1 : -1));
                        dataBean.setIs_praise( isPraise ? 1 : 0);

                        // Redraws only this row, which rebuilds the counter and selection from the
                        // updated bean.
                        flushT(position);
                    }
                }
            });
        }
    }

    /**
     * Renders each reply as its author's name followed by the reply text.
     */
    class ReplyListAdapter extends BaseReplyList<SocietyHomePost.ReplyBean> {
        public ReplyListAdapter(List<SocietyHomePost.ReplyBean> data_list, Context context) {
            super(data_list, context);
        }

        @Override
        protected void initContent(BaseViewHold holder, int position, SocietyHomePost.ReplyBean replyBean) {
            // A usable nickname becomes a coloured "name:" prefix; otherwise the text is cleared
            // so a recycled reply row keeps no old name.
            if (is_String(replyBean.getUser_nickname()))
                post_content.setText(
                        InputUtils.getTextColor(getContext(), replyBean.getUser_nickname() + ":",
                                R.color.color_1c4781));
            else post_content.setText("");

            // The reply text is appended after the prefix, and for the extra "view all" entry it
            // is the whole line.
            post_content.appendGitText(inputString(replyBean.getReply_content()));
        }
    }
}
