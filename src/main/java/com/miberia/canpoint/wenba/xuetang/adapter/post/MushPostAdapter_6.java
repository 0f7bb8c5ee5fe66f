/*
 * Binds the rows of the user's collected posts into a multi-image list and wires each row's taps.
 * onMushHolder fills the views from a MineCollectBean.DataBean, taking poster details from the
 * collect_* fields and the post body, images and counters from the talking_* fields. setImage then
 * fills as many image slots as the row's view type. itemListener attaches handlers through the
 * same view fields, so it relies on onMushHolder having bound the same holder first. Praise and
 * uncollect go through UriUtils and, on success, redraw or remove the row by position.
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
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.HashMap;
import java.util.Map;

public class MushPostAdapter_6 extends PostMushAdapter<MineCollectBean.DataBean> {
    //6.我收藏的
    public MushPostAdapter_6(Context context) {
        super(context, item_post_5);
    }
    @Override
    public int getListType(int position) {
        // The view type is the number of images to show, capped at nine: 3 images give 3, 12 give
        // 9, and a null list gives 0. Because of the cap, setImage never reads past the ninth
        // image_id slot.
        return obtainT(position).getTalking_img()!=null?(obtainT(position).getTalking_img().size()<=9?obtainT(position).getTalking_img().size():9):0;
    }
    /**
     * These fields are reassigned on every bind, so they point at the views of whichever row was
     * bound most recently; the listeners in itemListener read them.
     */
    private TextView post_address,post_societyName, post_user_name,remove_post,post_share,post_reply,post_praise;
    private ImageView post_user_head;
    @Override
    protected void onMushHolder(final BaseViewHold helper, final int position, final MineCollectBean.DataBean dataBean) {
        post_address=helper.fdTextView(R.id.post_address);
        post_societyName=helper.fdTextView(R.id.post_societyName);
        post_share=helper.fdTextView(R.id.post_share);
        post_reply=helper.fdTextView(R.id.post_reply);
        post_praise=helper.fdTextView(R.id.post_praise);
        post_user_head=helper.fdImageView(R.id.post_user_head);
        post_user_name=helper.fdTextView(R.id.post_user_name);
        remove_post=helper.fdTextView(R.id.remove_post);

        // The action control's label is set on every bind because this list uses it to uncollect
        // the post.
        remove_post.setText("取消收藏");

        // Featured posts (refined == 1) start with an essence icon span on a single space. Other
        // rows clear the text so a recycled view keeps nothing from its last post before the
        // content is appended.
        if (dataBean.getTalking_refined()==1){
            post_content.setText(InputUtils.getImageCenter(getContext()," ",R.mipmap.essence));
        }else {
            post_content.setText("");
        }
        post_content.appendGitText(inputImage(dataBean.getTalking_content()));

        // Avatar, nickname and time come from the collect_* fields. The body, address, zone and
        // counters below come from the talking_* fields.
        GlideUtils.newInstance().into(getContext(),1,dataBean.getCollect_img(),post_user_head);
        post_user_name.setText(inputString(dataBean.getCollect_nick()));
        post_user_time.setText(inputString(dataBean.getCollect_addtime()));

        setImage(helper, position, dataBean);

        // The address line is hidden when the address is empty and shown otherwise; its text is
        // set either way.
        post_address.setVisibility(is_String(dataBean.getTalking_address())?View.VISIBLE:View.GONE);
        post_address.setText(inputString(dataBean.getTalking_address()));
        post_societyName.setText("#"+inputString(dataBean.getZone_name())+"#");
        post_share.setText(inputNum(dataBean.getTalking_sharenums(),0));
        post_reply.setText(inputNum(dataBean.getTalking_replynums(),1));
        post_praise.setText(inputNum(dataBean.getTalking_praisenums(),2));
        // The praise counter is drawn selected only when isprise is 1.
        post_praise.setSelected(dataBean.getIsprise()==1);
    }
    /**
     * Loads image i into the i-th image_id slot for each i below the holder's view type, and opens
     * the image viewer at that index on tap. finalI is needed because the loop counter changes and
     * cannot be captured by the anonymous listener.
     */
    protected void setImage(BaseViewHold helper, int position, final MineCollectBean.DataBean dataBean) {
        final int listType = helper.getItemViewType();
        for (int i = 0; i < listType; i++) {
            final ImageView image= helper.fdImageView(image_id[i]);
            GlideUtils.newInstance().into(getContext(),0,dataBean.getTalking_img().get(i),image);
            final int finalI = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent_Image(finalI,dataBean.getTalking_img());
                }
            });
        }
    }
    @Override
    protected void itemListener(final BaseViewHold helper, final int position, final MineCollectBean.DataBean dataBean) {
        // The base listeners are set first. Each handler below acts only when ViewUtils.isClick
        // returns true for the tapped view.
        super.itemListener(helper, position, dataBean);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row opens the post detail by collect_talkid and does nothing when that id is
                // empty.
                if (ViewUtils.isClick(view)&&is_String(dataBean.getCollect_talkid())){
                    intent_PostDetail(dataBean.getCollect_talkid());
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
        post_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtils.isClick(view)){
                    // String concatenation turns talking_guid into the String id passed to the
                    // profile screen, whatever its declared type.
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
        remove_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtils.isClick(view)){
                    clearCollect(dataBean,position);
                }
            }
        });
    }
    /**
     * Runs only when the user is logged in and both the zone id and the collect id are non-empty.
     * member_id is the $id of the first zheng_topic entry when one is present, otherwise empty.
     * The request targets collect_talkid. On success the count moves by one in the direction isYes
     * reports, so 5 becomes 6 with isprise set to 1, and flushT redraws the row.
     */
    private void initPraise(View view, final MineCollectBean.DataBean dataBean,final int position) {
        if (isLogin()&&is_String(dataBean.getTalking_zoneid())&&is_String(dataBean.getCollect_id())){
            String member_id="";
            if (dataBean.getZheng_topic()!=null&&dataBean.getZheng_topic().size()>0){
                MineCollectBean.DataBean.ZhengTopicBean _bean=dataBean.getZheng_topic().get(0);
                if (_bean.get_id()!=null&&is_String(_bean.get_id().get$id()))
                member_id=_bean.get_id().get$id();
            }
            UriUtils.newInstance().praise_post(view, member_id, dataBean.getCollect_talkid(), dataBean.getTalking_zoneid(), new SuccessBooleanCall() {
                @Override
                public void callback(boolean isSuccess, boolean isYes) throws Exception {
                    if (isSuccess){
                        dataBean.setTalking_praisenums(dataBean.getTalking_praisenums()+(isYes?1:-1));
                        dataBean.setIsprise(isYes?1:0);
                        flushT(position);
                    }
                }
            });
        }
    }
    /**
     * Sends the collect id as the "id" parameter, with the false flag, to society_collect. On
     * success it removes the row at the position captured when the listener was attached; an empty
     * collect id sends nothing.
     */
    private void clearCollect(final MineCollectBean.DataBean dataBean, final int position) {
        if (is_String(dataBean.getCollect_id())){
            Map<String,String> _params=new HashMap<>();
            _params.put("id",dataBean.getCollect_id());
            UriUtils.newInstance().society_collect(getContext(), false, _params, new UriUtils.Society_Collect() {
                @Override
                public void callback(boolean isSuccess, boolean is, String message) {
                    if (isSuccess){
                        removeT(position);
                    }
                }
            });
        }

    }
}
