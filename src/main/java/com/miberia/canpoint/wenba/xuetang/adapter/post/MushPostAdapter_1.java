/*
 * Binds the society post feed from PostListBean.DataBean: the view type is the image count capped
 * at nine, and it selects a layout from item_post. onMushHolder fills the author, content, images,
 * counters and an embedded reply list, storing several of these views in fields. itemListener then
 * attaches its click and touch handlers to those same fields, so it reaches the right row only if
 * onMushHolder ran for that holder first. A praise tap calls praise_post, updates the bean's count
 * and flag, and refreshes the row through flushT.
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
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MushPostAdapter_1 extends PostMushAdapter<PostListBean.DataBean> {

    protected TextView post_address;
    protected TextView post_reply;
    protected TextView post_praise;
    protected TextView post_share;
    protected TextView post_societyName;
    private ImageView post_user_head;
    private TextView post_user_name;
    private RecyclerView post_recycler;

    /**
     * item_post supplies the ten layouts indexed by the view type from getListType.
     */
    public MushPostAdapter_1(Context context) {
        super(context, item_post);
    }

    @Override
    public int getListType(int position) {
        // Image count capped at 9, or 0 when the list is null: 3 images give type 3, 12 images
        // give type 9.
        return obtainT(position).getTalking_img()!=null?(obtainT(position).getTalking_img().size()>9?9:obtainT(position).getTalking_img().size()):0;
    }

    @Override
    protected void onMushHolder(BaseViewHold holder, int position, PostListBean.DataBean dataBean) {
        post_user_head = holder.fdImageView(R.id.post_user_head);
        post_user_name = holder.fdTextView(R.id.post_user_name);
        post_address=holder.fdTextView(R.id.post_address);
        post_societyName=holder.fdTextView(R.id.post_societyName);
        post_share=holder.fdTextView(R.id.post_share);
        post_reply=holder.fdTextView(R.id.post_reply);
        post_praise=holder.fdTextView(R.id.post_praise);
        // The follow button in these layouts is always hidden in this feed.
        holder.fdTextView(R.id.post_follow).setVisibility(View.GONE);

        // setText comes first, so whatever the row showed before is replaced and the appends below
        // build on a fresh text; refined posts start with the essence icon.
        if (dataBean.getTalking_refined()==1){
            post_content.setText(InputUtils.getImageCenter(getContext()," ",R.mipmap.essence));
        }else {
            post_content.setText("");
        }

        // The topic tag is added only when a topic title and a post id are both present.
        if (dataBean.getTopic()!=null&&is_String(dataBean.getTopic().getTopic_title())&&is_String(dataBean.getTalking_id())){
            post_content.appendTopic(getActivity(),"#"+dataBean.getTopic().getTopic_title()+"#", dataBean.getTalking_topicid());
        }
        // Content is appended after the optional icon and topic, so the order is icon, topic,
        // body, then vote tag.
        post_content.appendGitText(inputImage(dataBean.getTalking_content()));

        if (dataBean.getVote()!=null&&is_String(dataBean.getVote().getVote_type())){
            post_content.append("【投票贴 "+dataBean.getVote().getVote_type()+"】");
        }

        GlideUtils.newInstance().into(getContext(), 1, dataBean.getAvatar_file(), post_user_head);
        post_user_name.setText(inputString(dataBean.getUser_nickname()));
        post_user_time.setText(inputString(dataBean.getTalking_addtime()));
        setImage(holder, position, dataBean);
        // When there is no address the view is hidden as well as cleared.
        post_address.setVisibility(is_String(dataBean.getTalking_address())?View.VISIBLE:View.GONE);
        post_address.setText(inputString(dataBean.getTalking_address()));
        post_societyName.setText(inputString(dataBean.getTalking_zonename()));
        post_share.setText(inputNum(dataBean.getTalking_sharenums(),0));
        post_reply.setText(inputNum(dataBean.getTalking_replynums(),1));
        post_praise.setText(inputNum(dataBean.getTalking_praisenums(),2));
        // The selected state mirrors is_praise and is updated by initPraise through flushT.
        post_praise.setSelected(dataBean.getIs_praise()==1);

        // The reply list is built last so that post_recycler is set before itemListener attaches
        // its touch listener.
        initRely(holder,position,dataBean);
    }

    protected void setImage(BaseViewHold holder, int position, PostListBean.DataBean dataBean) {
        // The loop bound is the view type, so it never exceeds nine and stays inside image_id;
        // with 4 images it fills type_one to type_four.
        for (int index = 0; index < holder.getItemViewType(); index++) {
            final ImageView imageView = holder.fdImageView(image_id[index]);
            GlideUtils.newInstance().into(getContext(), 0, dataBean.getTalking_img().get(index), imageView);
            // Copied into a final local so each listener keeps its own index rather than the loop
            // variable.
            final int clickPosition = index;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent_Image(clickPosition,dataBean.getTalking_img());
                }
            });
        }
    }

    protected void initRely(BaseViewHold holder, int position, PostListBean.DataBean dataBean) {
        post_recycler=holder.fdRecyclerView(R.id.post_recycler);
        // A null or empty reply list hides the nested list completely.
        if (dataBean.getReply()!=null&&dataBean.getReply().size()>0){
            post_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            post_recycler.setVisibility(View.VISIBLE);

            // The replies are copied into a new list, so adding the summary row does not change
            // the bean's own reply list.
            List<PostListBean.DataBean.ReplyBean> list=new ArrayList<>();
            list.addAll(dataBean.getReply());
            // With more than two replies, an extra row is added whose content reads "查看全部N条回复": 5
            // replies give 2 shown rows plus "查看全部5条回复".
            if (dataBean.getTalking_replynums()>2){
                PostListBean.DataBean.ReplyBean replyBean=new PostListBean.DataBean.ReplyBean();
                replyBean.setReply_content("查看全部"+dataBean.getTalking_replynums()+"条回复");
                list.add(replyBean);
            }
            post_recycler.setAdapter(new ReplyListAdapter(getContext(),list));

        }else {
            post_recycler.setVisibility(View.GONE);
        }
    }

    @Override
    protected void itemListener(BaseViewHold holder, final int position, final PostListBean.DataBean dataBean) {
        super.itemListener(holder, position, dataBean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)&&is_String(dataBean.getId())){
                    intent_PostDetail(dataBean.getId());
                }
            }
        });
        // Sharing requires both the content, used as the title, and a url.
        post_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)&&is_String(dataBean.getTalking_content())){
                    if (is_String(dataBean.getUrl())){
                        initShare(position,dataBean.getTalking_content(),dataBean.getUrl());
                    }
                }
            }
        });

        post_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)){
                    initPraise(v,dataBean,position);
                }
            }
        });
        // The touch listener returns true for every event, so it consumes all touches on the
        // nested list; only ACTION_UP acts, and it opens the post detail like a tap on the row.
        post_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_UP){
                    if (is_String(dataBean.getId())){
                        intent_PostDetail(dataBean.getId());
                    }
                }
                return true;
            }
        });
        post_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)){
                    // Appending "" turns talking_guid into a String, whatever its type, before it
                    // is passed as the user id.
                    intent_Personal(dataBean.getTalking_guid()+"");
                }
            }
        });
        post_societyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)&&is_String(dataBean.getTalking_zoneid())){
                    intent_Society(dataBean.getTalking_zoneid());
                }
            }
        });
    }


    private void initPraise(View v, final PostListBean.DataBean dataBean,final int position) {
        // Nothing happens unless the user is logged in and the post has both a zone id and an id.
        if (isLogin()&&is_String(dataBean.getTalking_zoneid())&&is_String(dataBean.getId())){
            // An empty topic id is sent when the post has no topic or the topic has no usable id.
            String topic_id="";
            if (dataBean.getTopic()!=null&&is_String(dataBean.getTopic().getId())){
                topic_id=dataBean.getTopic().getId();
            }
            UriUtils.newInstance().praise_post(v,topic_id, dataBean.getId(), dataBean.getTalking_zoneid(), new SuccessBooleanCall() {
                @Override
                public void callback(boolean is_success, boolean isCheck) throws Exception {
                    if (is_success){
                        // isCheck gives the new state: true adds one, false subtracts one, so 7
                        // praises become 8 on a like and 6 on an unlike.
                        dataBean.setTalking_praisenums(dataBean.getTalking_praisenums()+(isCheck?1:-1));
                        dataBean.setIs_praise(isCheck?1:0);
                        // flushT(position) rebinds the row so the counter and the selected state
                        // show the updated bean.
                        MushPostAdapter_1.this.flushT(position);
                    }
                }
            });
        }
    }

    /**
     * Renders each reply row as the author's nickname in color followed by the reply text; the
     * added summary row has no nickname and shows its text alone.
     */
    class ReplyListAdapter extends BaseReplyList<PostListBean.DataBean.ReplyBean>{

        public ReplyListAdapter(Context context, List<PostListBean.DataBean.ReplyBean> list) {
            super(context, list);
        }

        @Override
        protected void initContent(BaseViewHold holder, int position, PostListBean.DataBean.ReplyBean replyBean) {
            if (is_String(replyBean.getUser_nickname())){
                post_content.setText(InputUtils.getTextColor(getContext(),replyBean.getUser_nickname()+":",R.color.color_1c4781));
            }else {
                // Cleared when there is no nickname so a reused reply row does not show a previous
                // author.
                post_content.setText("");
            }

            post_content.appendGitText(inputString(replyBean.getReply_content()));
        }
    }
}
