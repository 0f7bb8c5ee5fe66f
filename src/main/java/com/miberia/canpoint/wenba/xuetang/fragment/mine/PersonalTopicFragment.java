/*
 * Lists the topics followed by a given user and lets a tap open a topic's detail screen. The
 * user's guid is stored by newInstance and read in onCreate. onCreateView inflates the view once
 * and runs init to attach the adapter and a pull-up-only slide callback, and firstLoad requests
 * page one. initNet shows and hides the load layout around each request and feeds non-empty pages
 * to the inner Adapter. That adapter binds the title and participant count and navigates using the
 * topic's talkid.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.TopicDetailActivity;
import com.miberia.canpoint.wenba.xuetang.bean.find.society.FollowTopicListBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.callback.SlideCallBcak;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

/**
 * 帖子主题fragment
 */

public class PersonalTopicFragment extends PagerFragment {

    private String userGuid;
    /**
     * Inner adapter rebuilt by init from item_layout.
     */
    private Adapter adapter;
    private int item_layout = R.layout.adapter_fragment_followtopiclist;
    /**
     * Shared page counter: 1 for the first load, then incremented by each pull-up before the
     * request, so three pull-ups end on page 4.
     */
    private int page = 1;
    private CustomRecycler share_recycler;

    public static PersonalTopicFragment newInstance(String user_guid) {
        PersonalTopicFragment fragment = new PersonalTopicFragment();
        Bundle args = new Bundle();
        args.putString("user_guid", user_guid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle from newInstance; getArguments() is null otherwise.
        userGuid = getArguments().getString("user_guid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only on the first call and reused afterwards, while init runs every
        // time and replaces the adapter.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_1, container, false);
        }

        init(container);

        initVisible();
        return viewFragment;
    }


    @Override
    protected void firstLoad() {
        super.firstLoad();
        initNet(SlideCallMode.FRIST);
    }

    private void init(ViewGroup container) {
        share_recycler = (CustomRecycler) fdById(R.id.share_recycler);
        adapter = new Adapter(getActivity(), item_layout);
        // Only pull-up is enabled, so after the first load only later pages are requested.
        share_recycler.with(adapter, new LinearLayoutManager(getActivity()), SlideMode.PULL_UP, new SlideCallBcak() {
            @Override
            public void onSlideCallBcak(SlideCallMode slideCallMode) {
                switch (slideCallMode) {
                    case PULL_UP:
                        page++;
                        initNet(SlideCallMode.PULL_UP);
                        break;
                }
            }
        });
    }

    private void initNet(SlideCallMode slideCallMode) {
        showLoadLayout(slideCallMode);
        // Requests the followed-topic page for userGuid at the current page number.
        DataLoad.newInstance().getRetrofitCall().follow_topicList(userGuid, page)
                .enqueue(new DataCallback<FollowTopicListBean>() {
                    @Override
                    public void onSuccess(boolean success, FollowTopicListBean followTopicListBean) throws Exception {
                        hindLoadLayout();
                        boolean dataBoolean = false;
                        int dataSize = 0;
                        // A failed, null or empty response leaves the adapter untouched.
                        // handleRecycler still receives false and 0, with no empty-state view.
                        if (success && followTopicListBean != null && followTopicListBean.getData() != null && followTopicListBean.getData().size() > 0) {
                            dataBoolean = true;
                            dataSize = followTopicListBean.getData().size();
                            adapter.flushOrAdd(followTopicListBean.getData(), slideCallMode);
                        }
                        handleRecycler(slideCallMode, dataBoolean, dataSize, share_recycler);
                    }
                });
    }

    //帖子主题列表适配器
    class Adapter extends CustomAdapter<FollowTopicListBean.DataBean> {
        /**
         * Looked up again on each bind, so these fields refer to the row bound last.
         */
        private TextView topic_name;
        private TextView member_num;

        public Adapter(Context context, int item_layout) {
            super(context, item_layout);
        }

        @Override
        protected void setData(BaseViewHold baseHold, int position, FollowTopicListBean.DataBean dataBean) {
            topic_name = baseHold.fdTextView(R.id.topic_name);
            member_num = baseHold.fdTextView(R.id.member_num);
            topic_name.setText(inputString(dataBean.getTopic_title()));
            // getTopic_peopnums() is joined with the participant suffix as it is, without passing
            // through inputNum or inputString.
            member_num.setText(dataBean.getTopic_peopnums() + "人参与");
        }

        @Override
        public void initUiLitener(BaseViewHold baseHold, int position, FollowTopicListBean.DataBean dataBean) {
            super.initUiLitener(baseHold, position, dataBean);
            baseHold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation happens only when ViewUtils.isClick passes and is_String accepts
                    // the talkid, which is passed on as topic_id. No login check is made here.
                    if (ViewUtils.isClick(view)) {
                        if (is_String(dataBean.getTalkid())) {
                            intentString(TopicDetailActivity.class, "topic_id", dataBean.getTalkid());
                        }
                    }
                }
            });
        }
    }
}
