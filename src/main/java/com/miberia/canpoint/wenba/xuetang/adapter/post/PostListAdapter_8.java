/*
 * Binds one post per row of a RecyclerView list. It picks the row's view type from how many images
 * the post carries, capped at nine, then fills author, text, images, address, circle name,
 * counters and a nested list of replies. setData stores some row views in fields and builds the
 * reply list, and initUiLitener attaches handlers to those same fields, so it needs setData to
 * have run first for the same row. A like goes through a network call whose callback updates the
 * bean and rebinds the row with flushT.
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

public class PostListAdapter_8 extends TwoBasePostAdapter<Society_HomeFollowBean.DataBean.InterestBean> {
    /**
     * Overwritten on every bind; initUiLitener reads post_user_head and post_recycler, so they
     * must still point at the row setData just bound.
     */
    private ImageView post_user_head;
    private TextView post_user_name;
    private RecyclerView post_recycler;

    public PostListAdapter_8(Context context, int[] itemLayouts) {
        super(context, itemLayouts);
    }

    public static PostListAdapter_8 newInstance(Context context) {
        return new PostListAdapter_8(context, item_post);
    }

    /**
     * 根据上传图片的数量添加布局
     *
     * @param position
     * @return
     */
    @Override
    protected int getItemViewDataType(int position) {
        // The view type is the image count capped at nine, or 0 when the list is null: 4 images
        // give 4, 12 give 9. setImage reads it back as the number of image slots to fill.
        if (getData_list().get(position).getTalking_img() != null) {
            return getData_list().get(position).getTalking_img().size() <= 9 ? getData_list().get(position).getTalking_img().size() : 9;
        } else {
            return 0;
        }
    }

    /**
     * 数据设置
     *
     * @param holder           父类的ViewHold
     * @param position         当前项目索引
     * @param interestBean     泛型T的实例
     */
    @Override
    protected void setData(BaseViewHold holder, int position, Society_HomeFollowBean.DataBean.InterestBean interestBean) {
        // The super call runs first so the inherited views such as post_address and post_praise
        // are found before they are written below.
        super.setData(holder, position, interestBean);
        post_user_head = holder.fdImageView(R.id.post_user_head);
        post_user_name = holder.fdTextView(R.id.post_user_name);
        TextView post_follow = holder.fdTextView(R.id.post_follow);
        post_follow.setVisibility(View.GONE);
        //当前位置 是否设置为精华
        if (interestBean.getTalking_refined() == 1) {
            //设置精华 标识
            post_content.setText(InputUtils.getImageCenter(getContext(), " ", R.mipmap.essence));
        } else {
            // Clearing the text matters because the row is recycled and the lines below only
            // append, so the previous post's icon or text would otherwise remain.
            post_content.setText("");
        }
        post_content.appendGitText(inputImage(interestBean.getTalking_content()));
        //有投票贴 显示投票类型
        if (interestBean.getVote() != null && is_String(interestBean.getVote().getVote_type())) {
            // Added only when a vote exists with a non-empty type; type X adds a trailing 【投票贴 X】.
            post_content.append("【投票贴 " + interestBean.getVote().getVote_type() + "】");
        }
        //头像
        GlideUtils.newInstance().into(getContext(), 1, interestBean.getAvatar_file(), post_user_head);
        post_user_name.setText(inputString(interestBean.getUser_nickname()));
        //时间
        post_user_time.setText(inputString(interestBean.getTalking_addtime()));
        //图片
        setImage(holder, position, interestBean);
        //地址
        post_address.setVisibility(is_String(interestBean.getTalking_address()) ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so a recycled row keeps no previous
        // address.
        post_address.setText(inputString(interestBean.getTalking_address()));
        //圈子名
        post_societyName.setText(inputString(interestBean.getTalking_zonename()));
        //分享
        post_share.setText(inputNum(interestBean.getTalking_sharenums(), 0));
        //评论
        post_reply.setText(inputNum(interestBean.getTalking_replynums(), 1));
        //点赞
        post_praise.setText(inputNum(interestBean.getTalking_praisenums(), 2));
        //是否点赞
        post_praise.setSelected(interestBean.getIs_praise() == 1);
        //添加回复信息
        initRely(holder, position, interestBean);
    }

    /**
     * Loops as many times as the view type says, so a post with more than nine images shows nine,
     * while each tap still opens the viewer with the full list at the tapped index. A null image
     * list gives type 0, so the loop never touches it. click_position is a final copy of i so each
     * listener keeps its own index.
     */
    protected void setImage(BaseViewHold holder, int position, Society_HomeFollowBean.DataBean.InterestBean interestBean) {
        for (int i = 0; i < holder.getItemViewType(); i++) {
            //图片框
            ImageView imageView = holder.fdImageView(image_id[i]);
            GlideUtils.newInstance().into(getContext(), 0, interestBean.getTalking_img().get(i), imageView);
            final int click_position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent_Image(activity, click_position, interestBean.getTalking_img());
                }
            });
        }
    }

    /**
     * Shows the nested list only when the post has at least one reply. The replies are copied into
     * a new list so the summary row added below does not grow the bean's own list on every rebind.
     */
    protected void initRely(BaseViewHold holder, int position, Society_HomeFollowBean.DataBean.InterestBean interestBean) {
        post_recycler = holder.fdRecycler(R.id.post_recycler);
        //判断是否有回复
        if (interestBean.getReply() != null && interestBean.getReply().size() > 0) {
            // Layout manager and adapter are recreated on each bind because the recycled
            // RecyclerView may hold another post's replies.
            post_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            post_recycler.setVisibility(View.VISIBLE);
            List<SocietyHomePost.ReplyBean> replyBeans = new ArrayList<>();
            replyBeans.addAll(interestBean.getReply());
            //判断评论 多余2行
            if (interestBean.getTalking_replynums() > 2) {
                // When the total reply count is above two, a row with only text is appended, e.g.
                // 5 replies give 查看全部5条回复; it has no nickname, so ReplyListAdapter shows it
                // without a name prefix.
                SocietyHomePost.ReplyBean replyBean = new SocietyHomePost.ReplyBean();
                replyBean.setReply_content("查看全部" + interestBean.getTalking_replynums() + "条回复");
                replyBeans.add(replyBean);
            }
            post_recycler.setAdapter(new ReplyListAdapter(replyBeans, getContext()));
        } else {
            post_recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void initUiLitener(BaseViewHold holder, final int position, final Society_HomeFollowBean.DataBean.InterestBean interestBean) {
        super.initUiLitener(holder, position, interestBean);
        //点击 条目进入 帖子详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler goes on only when ViewUtils.isClick(v) returns true; opening the
                // detail also needs a non-empty post id.
                if (ViewUtils.isClick(v)) {
                    if (is_String(interestBean.getId())) {
                        intent_PostDetail(interestBean.getId());
                    }
                }
            }
        });
        //分享
        post_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    // Sharing needs both the post text and its url; if either is empty the tap
                    // does nothing.
                    if (is_String(interestBean.getTalking_content()) && is_String(interestBean.getUrl())) {
                        initShare(position, interestBean.getTalking_content(), interestBean.getUrl());
                    }
                }
            }
        });
        //点赞
        post_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    initPraise(v, interestBean, position);
                }
            }
        });
        //回复区域 触摸 进入帖子详情
        post_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lifting opens the detail, so one tap gives one navigation rather
                // than one per move event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (is_String(interestBean.getId())) {
                        intent_PostDetail(interestBean.getId());
                    }
                }
                // Returning true marks every event as handled, so the RecyclerView's own
                // onTouchEvent, including scrolling, does not run and the reply area acts as one
                // tap target.
                return true;
            }
        });
        //头像点击 进入用户中心
        post_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    // Appending an empty string turns the guid into the String that
                    // intent_Personal takes.
                    intent_Personal(interestBean.getTalking_guid() + "");
                }
            }
        });
        //圈子名称点击
        post_societyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v) && is_String(interestBean.getTalking_zoneid())) {
                    intent_Society(interestBean.getTalking_zoneid());
                }
            }
        });
    }

    private void initPraise(View v, Society_HomeFollowBean.DataBean.InterestBean interestBean, final int position){
        if (isLogin_adapter() && is_String(interestBean.getTalking_zoneid()) && is_String(interestBean.getId())) {
            // Sent only when logged in and both ids are non-empty; the callback reports success
            // and whether the post is now liked.
            UriUtils.newInstance().praise_post(v, "", interestBean.getId(), interestBean.getTalking_zoneid(), new SuccessBooleanCall() {
                @Override
                public void callback(boolean isSuccess, boolean isPraise) throws Exception {
                    if (isSuccess) {
                        // The count moves one step in the direction the server reports: 10 likes
                        // with isPraise true give 11 and is_praise 1, with false give 9 and 0.
                        // flushT(position) rebinds the row so setData redraws the counter and
                        // selected state.
                        interestBean.setTalking_praisenums(interestBean.getTalking_praisenums() + (isPraise ? 1 : -1));
                        interestBean.setIs_praise(isPraise ? 1 : 0);
                        flushT(position);
                    }
                }
            });
        }
    }

    /**
     * Adapter for the nested reply rows built in initRely.
     */
    class ReplyListAdapter extends BasePostAdapter<Society_HomeFollowBean.DataBean.InterestBean>.BaseReplyList<SocietyHomePost.ReplyBean> {
        public ReplyListAdapter(List<SocietyHomePost.ReplyBean> data_list, Context context){
            super(data_list, context);
        }
        @Override
        protected void initContent(BaseViewHold holder, int position, SocietyHomePost.ReplyBean replyBean) {
            // The nickname plus a colon, in color_1c4781, comes first only when the nickname is
            // non-empty; otherwise the recycled text is cleared before the reply text is appended.
            if (is_String(replyBean.getUser_nickname())) {
                post_content.setText(InputUtils.getTextColor(getContext(), replyBean.getUser_nickname() + ":", R.color.color_1c4781));
            } else {
                post_content.setText("");
            }
            post_content.appendGitText(inputString(replyBean.getReply_content()));
        }
    }
}
