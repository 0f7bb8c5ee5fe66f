/*
 * Binds a list of replies: each row shows the reply's time, text and images together with a
 * prefixed snippet of the original post or reply. getItemViewDataType caps the reply's image count
 * at nine, and setImage uses it as the number of images to load. setData caches the remove button,
 * initUiLitener later attaches a delete handler to it, and that handler posts a delete request and
 * removes the row when the JSON status reports success.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.post;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PersonalReplyListBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.input.ex.ExTextView;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 帖子-回复贴子
 */

public class PostListAdapter_3 extends BasePostAdapter<PersonalReplyListBean.DataBean> {
    /**
     * When true the remove area is hidden and no delete listener is wired.
     */
    private final boolean is_personal;

    public PostListAdapter_3(Context context, int[] item_layout, boolean is_personal) {
        super(context, item_layout);
        this.is_personal = is_personal;
    }

    /**
     * Builds the adapter with the item_post_3 layout array.
     */
    public static PostListAdapter_3 newInstance(Context context, boolean is_personal) {
        return new PostListAdapter_3(context, item_post_3, is_personal);
    }

    // 套图的图片控件 id
    private int[] image_id = new int[]{
            R.id.type_one, R.id.type_two, R.id.type_three, R.id.type_four, R.id.type_five,
            R.id.type_six, R.id.type_seven, R.id.type_eight, R.id.type_nine};
    private ExTextView post_name;
    protected View remove_post;

    @Override
    protected int getItemViewDataType(int position) {
        // The type is the reply image count clamped to 9, and it is 0 when the list is null, so
        // setImage never indexes past the nine image ids.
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
        post_user_time.setText(inputString(dataBean.getReply_addtime()));
        post_content.setGitText(inputString(dataBean.getReply_content()));
        setImage(hold, position, dataBean);
        post_name = (ExTextView) hold.fdView(R.id.post_name);
        // A type of 1 marks a quote of an original reply, and any other value is treated as the
        // original post, which picks the label for the quoted text.
        int type = dataBean.getType(); // 1为原回复，其余为原帖
        post_name.setText(InputUtils.getTextColor(getContext(), type == 1 ? "原回复：" : "原帖：",
                R.color.text_center));
        // The quoted content is appended after the colored label, so the label always comes first.
        post_name.appendGitText(inputString(dataBean.getTalking_content()));
        hold.fdView(R.id.remove_layout).setVisibility(is_personal ? View.GONE : View.VISIBLE);
        if (!is_personal) {
            // initUiLitener reads this field, so setData has to bind the same holder before the
            // listener is attached.
            remove_post = hold.fdView(R.id.remove_post);
        }
    }

    /**
     * 套图赋值
     */
    private void setImage(BaseViewHold hold, int position, final PersonalReplyListBean.DataBean dataBean) {
        // Loops once for each image given by the holder's view type; a type of 0 leaves every
        // image view untouched.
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
                // Tapping a reply opens the detail of the post it belongs to, looked up by
                // talkingid.
                if (ViewUtils.isClick(v) && is_String(dataBean.getTalkingid()))
                    intent_PostDetail(dataBean.getTalkingid());
            }
        });
        if (!is_personal) {
            remove_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isClick(v)) init_removeReply(dataBean, position);
                }
            });
        }
    }

    /**
     * 删除贴子回复
     */
    private void init_removeReply(final PersonalReplyListBean.DataBean dataBean, final int position) {
        if (isLogin_adapter() && is_String(dataBean.getTalkingid())) {
            // The form body carries the post id under talking_id and the current user's guid from
            // the app instance.
            Map<String, String> map = new HashMap<>();
            map.put("talking_id", dataBean.getTalkingid());
            map.put("guid", XtApp.getXtApp().getGuid());
            DataLoad.newInstance().getRetrofitCall().post("zone/route/reply?action=delete_reply", map)
                    .enqueue(new DataCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(boolean isSuccess, ResponseBody result) throws Exception {
                            if (isSuccess) {
                                // The body's status object decides the result; a missing key or
                                // bad JSON makes the org.json calls throw out of onSuccess.
                                JSONObject object = new JSONObject(result.string())
                                        .getJSONObject("status");
                                int succeed = object.getInt("succeed");
                                // A succeed of 1 removes the row at its captured position, a
                                // succeed of 0 shows the server's message, and any other value, or
                                // a failed call, does nothing.
                                if (succeed == 1) {
                                    removeT(position);
                                } else if (succeed == 0) {
                                    String message = object.getString("message");
                                    ToastUtils.makeText(getContext(), message);
                                }
                            }

                        }
                    });
        }
    }
}
