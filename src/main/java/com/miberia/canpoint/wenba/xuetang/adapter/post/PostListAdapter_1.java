/*
 * Binds the rows of a post list, each with up to nine images, a preview of replies and tap
 * handlers. After the base class runs, setData fills content, images, counters and the reply
 * preview from a PostListBean.DataBean, storing several views in fields. initUiLitener then
 * attaches listeners to those fields, so it needs setData to have bound the same holder first.
 * Praise results from UriUtils update the bean in place and redraw the row with flushT.
 * ReplyListAdapter renders the preview rows, including a summary row added when there are more
 * than two replies.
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
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter_1 extends TwoBasePostAdapter<PostListBean.DataBean> {

    public PostListAdapter_1(Context context, int[] item_stay) {
        super(context, item_stay);
    }
    /**
     * Builds the adapter with the item_post layout array.
     */
    public static PostListAdapter_1 newInstance(Context context){
        return new PostListAdapter_1(context,item_post);
    }
    @Override
    protected int getItemViewDataType(int position) {
        return getData_list().get(position).getTalking_img()!=null?
                (getData_list().get(position).getTalking_img().size()<=9?getData_list().get(position).getTalking_img().size():9):0;
    }

    /**
     * These fields are reassigned on every bind, and initUiLitener reads them afterwards, so they
     * must belong to the row just bound.
     */
    private ImageView post_user_head;
    private TextView post_user_name;
    @Override
    protected void setData(BaseViewHold helper, int position,final PostListBean.DataBean dataBean) {
        super.setData(helper, position, dataBean);
        post_user_head=helper.fdImageView(R.id.post_user_head);
        post_user_name=helper.fdTextView(R.id.post_user_name);
        TextView post_follow = helper.fdTextView(R.id.post_follow);
        // The follow control is hidden for every row in this list.
        post_follow.setVisibility(View.GONE);
        // Featured posts start with an essence icon span. Other rows clear the text so a recycled
        // view keeps no previous content.
        if (dataBean.getTalking_refined()==1){
            post_content.setText(InputUtils.getImageCenter(getContext()," ",R.mipmap.essence));
        }else {
            post_content.setText("");
        }
        // A topic tag is appended only when the topic exists and both its title and the post's
        // talking_id are non-empty. The tag links to talking_topicid.
        if (dataBean.getTopic()!=null&&is_String(dataBean.getTopic().getTopic_title())&&is_String(dataBean.getTalking_id()))
            post_content.appendTopic(activity,"#"+dataBean.getTopic().getTopic_title()+"#",dataBean.getTalking_topicid());
        post_content.appendGitText(inputImage(dataBean.getTalking_content()));
        // Vote posts get a bracketed marker with their vote_type, added after the content.
        if (dataBean.getVote()!=null&&is_String(dataBean.getVote().getVote_type())){
            post_content.append("【投票贴 "+dataBean.getVote().getVote_type()+"】");
        }
        GlideUtils.newInstance().into(getContext(),1,dataBean.getAvatar_file(),post_user_head);
        post_user_name.setText(inputString(dataBean.getUser_nickname()));
        post_user_time.setText(inputString(dataBean.getTalking_addtime()));

        setImage(helper, position, dataBean);

        // The address line is hidden when the address is empty; its text is set either way.
        post_address.setVisibility(is_String(dataBean.getTalking_address())?View.VISIBLE:View.GONE);
        post_address.setText(inputString(dataBean.getTalking_address()));
        post_societyName.setText(inputString(dataBean.getTalking_zonename()));
        post_share.setText(inputNum(dataBean.getTalking_sharenums(),0));
        post_reply.setText(inputNum(dataBean.getTalking_replynums(),1));
        post_praise.setText(inputNum(dataBean.getTalking_praisenums(),2));
        // The praise counter is drawn selected only when is_praise is 1.
        post_praise.setSelected(dataBean.getIs_praise()==1);

        initRely(helper,position,dataBean);
    }
    /**
     * Loads image i into slot image_id[i] for each i below the view type; tapping opens the image
     * viewer at that index. finalI gives the anonymous listener a fixed copy of the loop counter.
     */
    protected void setImage(BaseViewHold helper, int position, final PostListBean.DataBean dataBean) {
        final int listType = helper.getItemViewType();
        for (int i = 0; i < listType; i++) {
            final ImageView image= helper.fdImageView(image_id[i]);
            GlideUtils.newInstance().into(getContext(),0,dataBean.getTalking_img().get(i),image);
            final int finalI = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_Image(activity,finalI,dataBean.getTalking_img());
                }
            });
        }
    }
    private RecyclerView post_recycler;
    /**
     * Shows the bean's replies in a nested list, with a fresh LinearLayoutManager and adapter on
     * every bind, or hides the list when there are none. The replies are copied into a new list so
     * that the summary row added below does not change the bean's own reply list.
     */
    protected void initRely(BaseViewHold helper, int position, final PostListBean.DataBean dataBean) {
        post_recycler=helper.fdRecycler(R.id.post_recycler);
        if (dataBean.getReply()!=null&&dataBean.getReply().size()>0){
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            post_recycler.setLayoutManager(linearLayoutManager);
            post_recycler.setVisibility(View.VISIBLE);
            List<PostListBean.DataBean.ReplyBean> replyBeanList=new ArrayList<>();
            replyBeanList.addAll(dataBean.getReply());
            // When more than two replies exist, a row carrying only content is appended. With 2
            // preview replies and talking_replynums 7, the nested list shows 3 rows, and the last
            // reports 7 replies.
            if (dataBean.getTalking_replynums()>2){
                PostListBean.DataBean.ReplyBean replyBean=new PostListBean.DataBean.ReplyBean();
                replyBean.setReply_content("查看全部"+dataBean.getTalking_replynums()+"条回复");
                replyBeanList.add(replyBean);
            }
            post_recycler.setAdapter(new ReplyListAdapter(replyBeanList,getContext()));
        }else {
            post_recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void initUiLitener(final BaseViewHold helper, final int position, final PostListBean.DataBean dataBean) {
        // The base listeners are set first; the handlers below use the fields assigned in setData
        // and initRely.
        super.initUiLitener(helper, position, dataBean);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row opens the post detail by id and does nothing when the id is empty.
                if (ViewUtils.isClick(view)&&is_String(dataBean.getId()))
                    intent_PostDetail(dataBean.getId());
            }
        });
        post_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs both the content and the url to be non-empty; initShare also
                // receives the row position.
                if (ViewUtils.isClick(view)&&is_String(dataBean.getTalking_content())&&is_String(dataBean.getUrl())){
                    initShare(position,dataBean.getTalking_content(),dataBean.getUrl());
                }
            }
        });
        post_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtils.isClick(view)){
                    initPraise(view,dataBean,position);
                }
            }
        });

        // Returning true consumes every touch on the reply preview, so the nested list neither
        // scrolls nor handles its own taps. Lifting a finger opens the post detail when the id is
        // non-empty, and this path does not go through ViewUtils.isClick.
        post_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction()== MotionEvent.ACTION_UP&&is_String(dataBean.getId()))
                    intent_PostDetail(dataBean.getId());
                return true;
            }
        });

        post_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtils.isClick(view)){
                    intent_Personal(""+dataBean.getTalking_guid());
                }
            }
        });

        post_societyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtils.isClick(view)&&is_String(dataBean.getTalking_zoneid())){
                    intent_Society(dataBean.getTalking_zoneid());
                }
            }
        });
    }

    /**
     * Needs isLogin_adapter plus a non-empty zone id and post id. member_id is the topic's id when
     * present, otherwise empty. On success the praise count moves by one per isYes, and is_praise
     * is set to match before flushT redraws the row: a count of 4 with isYes false becomes 3 with
     * is_praise 0.
     */
    private void initPraise(View view, final PostListBean.DataBean dataBean, final int position) {
        if (isLogin_adapter()&&is_String(dataBean.getTalking_zoneid())&&is_String(dataBean.getId())){
            String member_id="";
            if (dataBean.getTopic()!=null&& is_String(dataBean.getTopic().getId()))
                 member_id=dataBean.getTopic().getId();
            UriUtils.newInstance().praise_post(view, member_id, dataBean.getId(), dataBean.getTalking_zoneid(), new SuccessBooleanCall() {
                @Override
                public void callback(boolean isSuccess, boolean isYes) throws Exception {
                    if (isSuccess){
                        dataBean.setTalking_praisenums(dataBean.getTalking_praisenums()+(isYes?1:-1));
                        dataBean.setIs_praise(isYes?1:0);
                        flushT(position);
                    }
                }
            });
        }
    }

    /**
     * Renders each preview row as a coloured nickname prefix followed by the reply text.
     */
    class ReplyListAdapter extends BaseReplyList<PostListBean.DataBean.ReplyBean>{

        public ReplyListAdapter(List<PostListBean.DataBean.ReplyBean> replyBeanList, Context context) {
            super(replyBeanList, context);
        }

        @Override
        protected void initContent(BaseViewHold helper, int position,  PostListBean.DataBean.ReplyBean dataBean) {
            // A non-empty nickname becomes a coloured "name:" prefix; otherwise the text is
            // cleared so a recycled row keeps no previous content. The reply content is appended
            // in both cases.
            if (is_String(dataBean.getUser_nickname()))
                post_content.setText(InputUtils.getTextColor(getContext(),dataBean.getUser_nickname()+":", R.color.color_1c4781));
            else
                post_content.setText("");
            post_content.appendGitText(inputString(dataBean.getReply_content()));
        }
    }
}
