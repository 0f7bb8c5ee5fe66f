/*
 * Shows the signed-in user's followed topics as a paged list: a pull-down reloads from page 1 and
 * a pull-up asks for the next page. onCreate builds the views through init and then requests the
 * first page with SlideCallMode.FRIST. The slide callback set up in init changes the shared page
 * counter before each request. initNet passes the same mode on to the adapter and to
 * handleRecycler. Tapping a row opens TopicDetailActivity with that topic's id, and the right
 * title button opens TopicListActivity.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.FollowTopicListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.listener.OnItemClickListener;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

public class FollowTopicListActivity extends BaseActivity implements OnItemClickListener {
    private CustomRecycler recycler;
    private Adapter adapter;
    private TextView share_left;
    /**
     * Row layout that Adapter inflates for each followed topic.
     */
    private int item_layout = R.layout.adapter_activity_followtopiclist;
    //分页
    private int page = 1;
    /**
     * Empty-state view and the header strip holding the topic count; both are handed to
     * handleRecycler with every load result.
     */
    protected View view_nulldata,top_layout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_3);
        // init has to run before the first request, because the response callback writes into
        // adapter, recycler and share_left.
        init();
        initNet(SlideCallMode.FRIST);
    }


    private void init() {

        view_nulldata = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_3,"暂时没有关注话题~");
        top_layout=findViewById(R.id.top_layout);

        fdTextView(R.id.bar_center).setText("我关注的话题");
        TextView share_right = fdTextView(R.id.share_right);
        share_right.setVisibility(View.VISIBLE);
        share_right.setText("更多话题");

        share_left = fdTextView(R.id.share_left);
        // The recycler is looked up before the adapter is attached and before any response can
        // reach it.
        recycler = fdCustomRecycler(R.id.recycler);
        adapter = new Adapter(this, item_layout);
        adapter.setOnItemClickListener(this);
        // SlideMode.BOTH turns on both gestures, and the callback turns each one into a page
        // change followed by a request.
        recycler.with(adapter, new LinearLayoutManager(this),
                SlideMode.BOTH, new SlideCallBcak() {
                    @Override
                    public void onSlideCallBcak(SlideCallMode mode) {
                        switch (mode) {
                            case PULL_DOWN:
                                // A refresh always starts again at page 1, so the reply to this
                                // request is the first page.
                                page = 1;
                                initNet(SlideCallMode.PULL_DOWN);
                                break;
                            case PULL_UP:
                                // The counter moves forward before the call, so the request reads
                                // the new value: after page 1 has loaded, a pull-up asks for page
                                // 2.
                                page++;
                                initNet(SlideCallMode.PULL_UP);
                                break;
                        }
                    }
                });

    }

    private void initNet(final SlideCallMode mode) {
        // Loading state for this mode; onSuccess hides it before it looks at the data.
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall()
                .follow_topicList(XtApp.getXtApp().getGuid(), page)
                .enqueue(new DataCallback<FollowTopicListBean>() {
                    @Override public void onSuccess(boolean success,
                                                    FollowTopicListBean data) throws Exception {
                        hindLoadLayout();

                        // itemCount stays 0 and hasData stays false on failure, a null body or an
                        // empty list; a page of 3 topics gives itemCount 3.
                        int itemCount = 0;//item个数
                        boolean hasData = false;
                        if (!success || data == null || data.getData() == null || data.getData()
                                .size() <= 0) {
                            hasData = false;
                        } else {
                            hasData = true;
                            itemCount = data.getData().size();
                            // The adapter gets the same mode the request was made with, together
                            // with the rows of this page.
                            adapter.flushOrAdd(data.getData(), mode);
                            if(data.getPage()!=null){
                                // The label uses the server's total, not the size of this page:
                                // with totalCount 25 it reads "共25个话题" even when only 10 rows
                                // arrived.
                                share_left.setText("共"+data.getPage().getTotalCount()+"个话题");
                            }

                        }
                        // Runs on every response, including failed and empty ones, so the list
                        // state and the empty view always follow the latest load.
                        handleRecycler(mode, hasData, itemCount, recycler, view_nulldata,top_layout);
                    }
                });
    }

    public void clickUi(View v) {
        // Clicks that ViewUtils.isClick rejects are dropped before any navigation happens.
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.share_right://更多话题
                intent(new Intent(this, TopicListActivity.class));
                break;
        }
    }

    @Override
    public void OnItemClickCall(BaseViewHold baseViewHold, Object t, int position) {
        // Only topic rows respond, and only when is_String accepts their id; otherwise the tap
        // does nothing.
        if(t instanceof FollowTopicListBean.DataBean){
            FollowTopicListBean.DataBean dataBean=(FollowTopicListBean.DataBean)t;
            if(is_String(dataBean.getId())){
                intentString(TopicDetailActivity.class,"topic_id",dataBean.getId());
            }
        }
    }


    /**
     * Binds each followed topic to item_layout, showing its title and participant count.
     */
    class Adapter extends CustomAdapter<FollowTopicListBean.DataBean> {
        public Adapter(Context context, int id) {
            super(context, id);
        }

        private TextView topic_name, member_num;

        @Override
        protected void setData(BaseViewHold holder, int type, FollowTopicListBean.DataBean bean) {

            // The views are looked up again on every bind from the holder in use, so the fields
            // only ever point at the row being bound.
            topic_name = holder.fdTextView(R.id.topic_name);
            member_num = holder.fdTextView(R.id.member_num);

            topic_name.setText(inputString(bean.getTopic_title()));
            // The participant number is followed by "人参与": a value of 8 shows "8人参与".
            member_num.setText(bean.getTopic_peopnums()+"人参与");

        }
    }


}
