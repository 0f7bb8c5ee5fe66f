/*
 * Lists the user's live courses from my_sopcast in pages using a RecyclerLayout and a
 * LiveCastAdapter. Scroll code 10003 resets page to 1 and 10002 advances it before initNet runs;
 * firstLoad requests with 10001. Each response hides the loading layout, gives non-empty data with
 * the triggering code to flushOrAdd, and then calls onEndHandler with the row count and the
 * empty-state view.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.adapter.livebroadcast.LiveCastAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.livebroadcast.MeLiveBroadcastBean1;
import com.miberia.canpoint.wenba.xuetang.fragment.base.PagerFragment;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.io.OnScrollCall;

public class MeLiveBroadcastFragment extends PagerFragment {
    public static MeLiveBroadcastFragment newInstance() {
        return new MeLiveBroadcastFragment();
    }

    private RecyclerLayout recyclerLayout;
    private LiveCastAdapter liveCastAdapter;
    /**
     * Page sent with each request; reset on 10003, incremented before each 10002, and not rolled
     * back when a page is empty or fails.
     */
    private int page = 1;
    private View head_view;

    @Override
    public View onCreateView(LayoutInflater infiater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = infiater.inflate(R.layout.fragment_sharelayout_6, container, false);
        }
        init();
        initVisible();

        return viewFragment;
    }

    private void init() {
        recyclerLayout = fdRecyclerLayout(viewFragment, R.id.recyclerLayout);

        liveCastAdapter = new LiveCastAdapter(getActivity());
        // 10001 matches the code firstLoad uses; codes other than 10002 and 10003 are ignored by
        // the callback.
        recyclerLayout.with(10001, new LinearLayoutManager(getActivity()), liveCastAdapter, new OnScrollCall() {
            @Override
            public void callback(int p) {
                switch (p) {
                    case 10003://下拉刷新
                        page = 1;
                        initNet(p);
                        break;
                    case 10002://上拉加载
                        page++;
                        initNet(p);
                        break;
                }
            }
        });

        // This empty-state view is built with recyclerLayout passed to initHead, unlike the
        // collected-course list which omits it.
        this.head_view = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_4, "暂时没有购买直播课", recyclerLayout);
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        initNet(10001);
    }

    private void initNet(final int p) {
        showLoadLayout(p);
        // The third argument stays 1 for every request; only page changes between calls, and p is
        // captured so the response uses the code that started it.
        DataLoad.newInstance().getRetrofitCall().my_sopcast(XtApp.getXtApp().getGuid(), page, 1).enqueue(new DataCallback<MeLiveBroadcastBean1>() {
            @Override
            public void onSuccess(boolean is, MeLiveBroadcastBean1 data) throws Exception {
                hindLoadLayout();
                int size = 0;
                // A failed, null or empty result leaves the adapter as it was and size at 0.
                if (is && data != null && data.getData() != null && data.getData().size() > 0) {
                    size = data.getData().size();
                    liveCastAdapter.flushOrAdd(data.getData(), p);
                }
                // Runs on every response, so a page with no rows still reports size 0 with the
                // empty-state view.
                recyclerLayout.onEndHandler(size, p, head_view);
            }
        });
    }
}
