/*
 * Shared base for the post and reply lists built on MultiAdapter: it holds ten-entry layout
 * tables, the nine image view ids, and the helpers that open profile, society, image, post-detail
 * and share screens. Subclasses pass one layout table to the constructor, call setData to bind the
 * two views every post layout shares, and use the helpers from their click listeners. The
 * navigation helpers, except the image viewer, do nothing unless isNetwork() returns true.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.umeng.UmengShareUtils;
import com.miberia.canpoint.wenba.xuetang.activity.ImageActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.PostDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.SocietyDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.MultiAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class BasePostAdapter<T> extends MultiAdapter<T> {


    protected TextView post_user_time;
    protected ExTextView post_content;

    /**
     * Each of these five tables holds ten layouts, indices 0 to 9; MushPostAdapter_1 computes a
     * view type from 0 to 9 from its image count, and every table has ten entries to cover it.
     */
    protected static int[] item_post={
            R.layout.adapter_post_0,
            R.layout.adapter_post_1,
            R.layout.adapter_post_2,
            R.layout.adapter_post_3,
            R.layout.adapter_post_4,
            R.layout.adapter_post_5,
            R.layout.adapter_post_6,
            R.layout.adapter_post_7,
            R.layout.adapter_post_8,
            R.layout.adapter_post_9
    };

    protected static int[] item_post_2={
            R.layout.adapter_personal_post_0,
            R.layout.adapter_personal_post_1,
            R.layout.adapter_personal_post_2,
            R.layout.adapter_personal_post_3,
            R.layout.adapter_personal_post_4,
            R.layout.adapter_personal_post_5,
            R.layout.adapter_personal_post_6,
            R.layout.adapter_personal_post_7,
            R.layout.adapter_personal_post_8,
            R.layout.adapter_personal_post_9
    };

    protected static int[] item_post_3={
            R.layout.adapter_personal_reply_0,
            R.layout.adapter_personal_reply_1,
            R.layout.adapter_personal_reply_2,
            R.layout.adapter_personal_reply_3,
            R.layout.adapter_personal_reply_4,
            R.layout.adapter_personal_reply_5,
            R.layout.adapter_personal_reply_6,
            R.layout.adapter_personal_reply_7,
            R.layout.adapter_personal_reply_8,
            R.layout.adapter_personal_reply_9
    };

    protected static int[] item_post_4={
            R.layout.adapter_reply_0,
            R.layout.adapter_reply_1,
            R.layout.adapter_reply_2,
            R.layout.adapter_reply_3,
            R.layout.adapter_reply_4,
            R.layout.adapter_reply_5,
            R.layout.adapter_reply_6,
            R.layout.adapter_reply_7,
            R.layout.adapter_reply_8,
            R.layout.adapter_reply_9
    };

    protected static int[] item_post_5={
            R.layout.adapter_post2_0,
            R.layout.adapter_post2_1,
            R.layout.adapter_post2_2,
            R.layout.adapter_post2_3,
            R.layout.adapter_post2_4,
            R.layout.adapter_post2_5,
            R.layout.adapter_post2_6,
            R.layout.adapter_post2_7,
            R.layout.adapter_post2_8,
            R.layout.adapter_post2_9
    };

    /**
     * Nine image slots, type_one to type_nine; a subclass fills slot index i with image i, so at
     * most nine images appear in a row.
     */
    protected int[] image_id={
            R.id.type_one,
            R.id.type_two,
            R.id.type_three,
            R.id.type_four,
            R.id.type_five,
            R.id.type_six,
            R.id.type_seven,
            R.id.type_eight,
            R.id.type_nine
    };

    /**
     * Layout used for each row of the nested reply list built by BaseReplyList.
     */
    protected int chile_item_layout=R.layout.adapter_post_child;

    /**
     * viewList is one of the static layout tables above, chosen by the subclass.
     */
    public BasePostAdapter(Context context, int[] viewList) {
        super(context, viewList);
    }


    @Override
    protected void setData(BaseViewHold holder, int position, T t) {
        // Only the time and content views are bound here; subclasses set the rest and build on
        // post_content by appending to it.
        post_user_time = holder.fdTextView(R.id.post_user_time);
        post_content=(ExTextView) holder.fdView(R.id.post_content);
    }

    @Override
    protected String inputImage(String content) {
        // Posts with no usable text show the shared-picture placeholder so the content line is
        // never blank.
        return is_String(content)?content:"【分享图片】";
    }


    protected void intent_Personal(String userId){
        // Without a network the tap does nothing; there is no message or fallback.
        if (isNetwork()){
            Intent intent = new Intent(activity, PersonalActivity.class);
            intent.putExtra("user_guid", userId);
            activity.startActivity(intent);
        }
    }

    protected void intent_Society(String userId){
        if (isNetwork()){
            Intent intent = new Intent(activity, SocietyDetailActivity.class);
            intent.putExtra("spciety_id", userId);
            activity.startActivity(intent);
        }
    }


    @Override
    protected void initSociety(Activity activity, String id) {
        if (isNetwork()){
            Intent intent = new Intent(activity, SocietyDetailActivity.class);
            intent.putExtra("spciety_id", id);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the image viewer at the tapped index and does not check the network.
     */
    protected void intent_Image(Activity activity,int position,List<String> image){
        Intent intent=new Intent(activity, ImageActivity.class);
        // The cast needs image to be an ArrayList; any other List implementation throws
        // ClassCastException.
        intent.putStringArrayListExtra("image_list",(ArrayList<String>) image);
        intent.putExtra("image_position",position);
        activity.startActivity(intent);
    }

    protected void intent_PostDetail(String postId){
        if (isNetwork()){
            Intent intent=new Intent(activity, PostDetailActivity.class);
            intent.putExtra("post_id",postId);
            // Started for a result with request code 11, so the result comes back to the host
            // activity's onActivityResult under that code.
            activity.startActivityForResult(intent,11);
        }
    }

    /**
     * Inner, non-static class so it can read chile_item_layout from the enclosing adapter;
     * subclasses only implement initContent.
     */
    abstract class BaseReplyList<S> extends BaseAdapter<S>{

        /**
         * Shadows the outer post_content, so reply rows never touch the post row's content view.
         */
        protected ExTextView post_content;

        public BaseReplyList(List<S> list, Context context) {
            super(list, context, chile_item_layout);
        }

        @Override
        protected void setData(BaseViewHold holder, int position, S item) {
            // post_content is looked up before initContent runs, so subclasses can use it right
            // away.
            post_content=holder.fdExTextView(R.id.post_content);
            initContent(holder,position, item);
        }

        protected abstract void initContent(BaseViewHold holder, int position, S item);
    }

    protected void initShare(int position,String title,String content){
        // position is not used; the share panel opens with a fixed heading plus the given title
        // and content.
        UmengShareUtils.newInstance().open(activity,"【全品学堂】学社太有料",title,content);
    }
}
