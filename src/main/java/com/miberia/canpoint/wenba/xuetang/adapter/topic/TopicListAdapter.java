/*
 * Binds topic list rows: the title wrapped in # marks and a follow button whose label and selected
 * state come from isfollow. Tapping follow checks login, then asks UriUtils.follow_topic to toggle
 * the state and, on success, updates the bean and redraws that row; tapping the row opens the
 * topic detail when the id passes is_String and ViewUtils.isClick allows it.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.topic;

import android.content.Context;
import android.view.View;

import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.ywc.recycler.holder.BaseViewHold;

public class TopicListAdapter extends BaseTopicAdapter<TopicListBean.DataBean> {

    public TopicListAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    protected void onCustomHolder(BaseViewHold baseViewHold, int position, TopicListBean.DataBean dataBean) {
        super.onCustomHolder(baseViewHold, position, dataBean);
        topic_name.setText("#" + inputString(dataBean.getTopic_title()) + "#");
        // Only isfollow == 1 counts as followed; any other value shows the follow prompt and
        // clears the selected state.
        topic_follow.setText(dataBean.getIsfollow() == 1 ? "已关注" : " + 关注");
        topic_follow.setSelected(dataBean.getIsfollow() == 1);
    }

    @Override
    protected void itemListener(BaseViewHold baseViewHold, int position, TopicListBean.DataBean dataBean) {
        super.itemListener(baseViewHold, position, dataBean);
        topic_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    initFollow(v, dataBean, position);
                }
            }
        });
        baseViewHold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isClick(v)) {
                    if (is_String(dataBean.getId())) {
                        intent_post(dataBean.getId());
                    }
                }
            }
        });
    }


    /**
     * Passes the current state (true when already followed) so the call can choose follow or
     * unfollow. In the callback only a true first flag changes anything: the second flag becomes
     * the new isfollow (true gives 1, false gives 0) and flushT redraws the row at position.
     */
    private void initFollow(View view, TopicListBean.DataBean dataBean, int position) {
        UriUtils.newInstance().follow_topic(getContext(), view,
                dataBean.getIsfollow() == 1,
                dataBean.getId(), dataBean.getTopic_zoneid(),
                new SuccessBooleanCall() {

                    @Override
                    public void callback(boolean b1, boolean b2) throws Exception {
                        if (b1) {
                            dataBean.setIsfollow(b2 ? 1 : 0);
                            flushT(position);
                        }
                    }
                });
    }
}
