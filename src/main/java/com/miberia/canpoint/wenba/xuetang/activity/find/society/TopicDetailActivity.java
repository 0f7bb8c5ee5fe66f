/*
 * Shows one topic: a header with its title and activity counts, and a paged list of the posts
 * filed under it. The topic id comes from the "topic_id" extra and the screen closes at once if it
 * is missing. The header request and the first list request run side by side and are handled
 * separately, so a failed header leaves the header untouched while posts still load. Paging state
 * lives in page, which the RecyclerLayout scroll callback moves before each list request.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.post.MushPostAdapter_1;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.PostListBean;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.TopicDetialBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.io.OnScrollCall;

/**
 * 学堂话题详情：话题信息与话题下的帖子
 */
public class TopicDetailActivity extends BaseActivity {

    private RecyclerLayout recyclerLayout;
    private MushPostAdapter_1 adapter;
    private TextView topic_name, topic_num;
    private String topic_id;
    /**
     * 1-based page sent with every post-list request; mode 10002 advances it, any other mode
     * resets it to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicdetail);
        topic_id = getIntent().getStringExtra("topic_id");
        if (!is_String(topic_id)) {
            finish();
            return;
        }
        init();
        initTopic();
        initNet(10001);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("话题");
        topic_name = fdTextView(R.id.topic_name);
        topic_num = fdTextView(R.id.topic_num);
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        adapter = new MushPostAdapter_1(this);
        recyclerLayout.with(10001, new LinearLayoutManager(this), adapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                // Example: after two callbacks with mode 10002 page is 3; a following callback
                // with any other mode sets it back to 1 before the request.
                page = mode == 10002 ? page + 1 : 1;
                initNet(mode);
            }
        });
    }

    private void initTopic() {
        DataLoad.newInstance().getRetrofitCall().topic_detail(XtApp.getXtApp().getGuid(), topic_id, 0)
                .enqueue(new DataCallback<TopicDetialBean>() {
                    @Override
                    public void onSuccess(boolean success, TopicDetialBean data) throws Exception {
                        // The header is filled only when the whole chain of nested objects is
                        // present.
                        if (success && data != null && data.getData() != null && data.getData().getInfo() != null) {
                            TopicDetialBean.DataBean.InfoBean info = data.getData().getInfo();
                            topic_name.setText("#" + inputString(info.getTopic_title()) + "#");
                            // Example result: "12人参与  |  3关注  |  40帖子".
                            topic_num.setText(info.getTopic_peopnums() + "人参与  |  " + info.getTopic_carenums() + "关注  |  "
                                    + info.getTopic_talknums() + "帖子");
                        }
                    }
                });
    }

    private void initNet(final int mode) {
        showLoadLayout(mode);
        // Only the topic id, the user's guid, the first entry of DataUtils.post_id2 and the page
        // are sent; the other filters are null.
        DataLoad.newInstance().getRetrofitCall().post_list_1(null, topic_id, null, XtApp.getXtApp().getGuid(),
                DataUtils.post_id2[0], page).enqueue(new DataCallback<PostListBean>() {
            @Override
            public void onSuccess(boolean success, PostListBean postListBean) throws Exception {
                hindLoadLayout();
                int size = 0;
                if (success && postListBean != null && postListBean.getData() != null && postListBean.getData().size() > 0) {
                    size = postListBean.getData().size();
                    adapter.flushOrAdd(postListBean.getData(), mode);
                }
                // Called on every response with the number of items received, which is 0 on
                // failure or an empty page, so the list always hears back for the mode it started.
                recyclerLayout.onEndHandler(size, mode);
            }
        });
    }

    public void clickUi(View v) {
        if (ViewUtils.isClick(v) && v.getId() == R.id.bar_left) {
            finish();
        }
    }
}
