/*
 * Abstract base for post list adapters built on MushAdapter. It holds the layout sets for post and
 * reply rows, nine image slot ids and the reply row layout, and binds the time and content views
 * before handing each row to onMushHolder. Helpers open the user, circle, image, post detail and
 * share screens; most first call isNetwork, which opens NetworkActivity instead when offline.
 * isLogin sends the user to LoginActivity when no guid is stored, and BaseReplyList is an inner
 * adapter for reply rows.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.umeng.UmengShareUtils;
import com.miberia.canpoint.wenba.xuetang.activity.ImageActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.NetworkActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.PostDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.SocietyDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.personal.PersonalActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.system.SystemUtils;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.adapter.MushAdapter;
import com.ywc.recycler.holder.BaseViewHold;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子适配器父类 包含页面跳转 分享等方法
 *
 * @param <T> 泛型实体
 */
public abstract class PostMushAdapter<T> extends MushAdapter<T> {
    /**
     * Five layout sets, each with ten layouts suffixed 0 to 9.
     */
    protected static @BaseAdapter.ItemLayout
    int[] item_post = new int[]{R.layout.adapter_post_0, R.layout.adapter_post_1, R.layout.adapter_post_2, R.layout.adapter_post_3, R.layout.adapter_post_4, R.layout.adapter_post_5, R.layout.adapter_post_6, R.layout.adapter_post_7, R.layout.adapter_post_8, R.layout.adapter_post_9};
    protected static @BaseAdapter.ItemLayout
    int[] item_post_2 = new int[]{R.layout.adapter_personal_post_0, R.layout.adapter_personal_post_1, R.layout.adapter_personal_post_2, R.layout.adapter_personal_post_3, R.layout.adapter_personal_post_4, R.layout.adapter_personal_post_5, R.layout.adapter_personal_post_6, R.layout.adapter_personal_post_7, R.layout.adapter_personal_post_8, R.layout.adapter_personal_post_9};
    protected static @BaseAdapter.ItemLayout
    int[] item_post_3 = new int[]{R.layout.adapter_personal_reply_0, R.layout.adapter_personal_reply_1, R.layout.adapter_personal_reply_2, R.layout.adapter_personal_reply_3, R.layout.adapter_personal_reply_4, R.layout.adapter_personal_reply_5, R.layout.adapter_personal_reply_6, R.layout.adapter_personal_reply_7, R.layout.adapter_personal_reply_8, R.layout.adapter_personal_reply_9};
    protected static @BaseAdapter.ItemLayout
    int[] item_post_4 = new int[]{R.layout.adapter_reply_0, R.layout.adapter_reply_1, R.layout.adapter_reply_2, R.layout.adapter_reply_3, R.layout.adapter_reply_4, R.layout.adapter_reply_5, R.layout.adapter_reply_6, R.layout.adapter_reply_7, R.layout.adapter_reply_8, R.layout.adapter_reply_9};
    protected static @BaseAdapter.ItemLayout
    int[] item_post_5 = new int[]{R.layout.adapter_post2_0, R.layout.adapter_post2_1, R.layout.adapter_post2_2, R.layout.adapter_post2_3, R.layout.adapter_post2_4, R.layout.adapter_post2_5, R.layout.adapter_post2_6, R.layout.adapter_post2_7, R.layout.adapter_post2_8, R.layout.adapter_post2_9};
    /**
     * Refer to the row being bound; onCustomHolder overwrites them on each bind, so subclasses
     * read them inside onMushHolder.
     */
    protected ExTextView post_content;
    protected TextView post_user_time;
    /**
     * Nine image slot ids, so a row holds at most nine images, indexes 0 to 8.
     */
    protected int[] image_id = new int[]{R.id.type_one, R.id.type_two, R.id.type_three, R.id.type_four, R.id.type_five, R.id.type_six, R.id.type_seven, R.id.type_eight, R.id.type_nine};
    protected int chile_item_layout = R.layout.adapter_post_child;

    public PostMushAdapter(Context context, int[] itemLayouts) {
        super(context, itemLayouts);
    }
    @Override
    protected void onCustomHolder(BaseViewHold holder, int position, T t) {
        // Found before onMushHolder so subclasses see both views set for this row. The cast means
        // every layout's post_content view must be an ExTextView, or a ClassCastException is
        // thrown.
        post_user_time = holder.fdTextView(R.id.post_user_time);
        post_content = (ExTextView) holder.fdView(R.id.post_content);
        onMushHolder(holder, position, t);
    }

    /**
     * 字符串 是否为空 为空返回默认
     *
     * @param s
     * @return
     */
    @Override
    protected String inputImage(String s) {
        // A post with only pictures and empty text shows 【分享图片】 instead of a blank line.
        if (is_String(s)) {
            return s;
        }
        return "【分享图片】";
    }

    protected abstract void onMushHolder(BaseViewHold holder, int position, T t);

    /**
     * 跳转用户中心
     *
     * @param person_uid
     */
    protected void intent_Personal(String person_uid) {
        if (isNetwork()) {
            Intent intent = new Intent(getContext(), PersonalActivity.class);
            intent.putExtra("user_guid", person_uid);
            getContext().startActivity(intent);
        }
    }

    /**
     * 进入圈子详情
     *
     * @param societyId 圈子id
     */
    protected void intent_Society(String societyId){
        if (isNetwork()) {
            Intent intent = new Intent(getContext(), SocietyDetailActivity.class);
            // Both circle helpers use the key spciety_id, so its spelling must stay the same in
            // each.
            intent.putExtra("spciety_id", societyId);
            getContext().startActivity(intent);
        }
    }

    /**
     * 跳转到圈子详情
     *
     * @param activity
     * @param spciety_id
     */
    protected void initSociety(Activity activity, String spciety_id) {
        // Like intent_Society, but starts from the given activity rather than the adapter context.
        if (isNetwork()) {
            Intent intent = new Intent(activity, SocietyDetailActivity.class);
            intent.putExtra("spciety_id", spciety_id);
            activity.startActivity(intent);
        }
    }

    protected void intent_Image(int position, List<String> image_path) {
        Intent intent = new Intent(getContext(), ImageActivity.class);
        // No network check here. The list is cast to ArrayList, so callers must pass an ArrayList
        // or a ClassCastException is thrown; image_position carries the tapped index.
        intent.putStringArrayListExtra("image_list", (ArrayList<String>) image_path);
        intent.putExtra("image_position", position);
        getContext().startActivity(intent);
    }

    protected void intent_PostDetail(String post_id) {
        if (isNetwork()) {
            Intent intent = new Intent(getContext(), PostDetailActivity.class);
            intent.putExtra("post_id", post_id);
            // Started for result with request code 11 through getActivity, so the hosting
            // activity's onActivityResult gets the outcome.
            getActivity().startActivityForResult(intent, 11);
        }
    }

    /**
     * 分享
     *
     * @param position 位置
     * @param title    分享内容
     * @param url      链接
     */
    protected void initShare(final int position, String title, String url) {
        UmengShareUtils.newInstance().open(getActivity(), "【全品学堂】学社太有料", title, url);
    }

    protected boolean isNetwork() {
        // Opens NetworkActivity and returns false when offline, so callers go on only on true.
        if (!SystemUtils.newInstance().isNetwork(getContext())) {
            Intent intent = new Intent(getContext(), NetworkActivity.class);
            getContext().startActivity(intent);
            return false;
        }
        return true;
    }

    protected boolean isLogin() {
        // A non-empty stored guid counts as logged in; otherwise LoginActivity starts for result
        // with request code 1 and false tells the caller to stop.
        if (is_String(XtApp.getXtApp().getGuid())) {
            return true;
        }
        Intent intent = new Intent(getContext(), LoginActivity.class);
        getActivity().startActivityForResult(intent, 1);
        return false;
    }

    /**
     * Inner rather than static so it can read the outer chile_item_layout; its own post_content
     * hides the outer field, so reply rows never overwrite the post row's view.
     */
    abstract class BaseReplyList<S> extends BaseAdapter<S> {
        protected ExTextView post_content;
        public BaseReplyList(Context context, List<S> items) {
            super(context, chile_item_layout, items);
        }
        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, S s) {
            post_content = (ExTextView) holder.fdView(R.id.post_content);
            initContent(holder, position, s);
        }

        protected abstract void initContent(BaseViewHold holder, int position, S s);
    }
}
