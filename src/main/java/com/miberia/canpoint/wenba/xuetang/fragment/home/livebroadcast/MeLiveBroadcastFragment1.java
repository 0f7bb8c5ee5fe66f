/*
 * Pages through the user's purchased live-broadcast courses, fetched by guid, in a RecyclerLayout.
 * firstLoad requests page 1. Scroll callbacks move page forward for load-more or back to 1 for
 * refresh, then request again with the same mode. Each response is passed to the adapter with that
 * mode. onEndHandler then receives the number of rows received, along with the view built by
 * initHead.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home.livebroadcast;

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

public class MeLiveBroadcastFragment1 extends PagerFragment {

    /**
     * 1-based page index shared by the scroll callback and initNet. The callback must change it
     * before initNet reads it.
     */
    private int page = 1;
    private RecyclerLayout recyclerLayout;
    private LiveCastAdapter liveCastAdapter;
    private View head_view;

    public static MeLiveBroadcastFragment1 newInstance() {
        return new MeLiveBroadcastFragment1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_sharelayout_6, container, false);
        }
        init();
        initVisible();
        return viewFragment;
    }

    private void init() {
        recyclerLayout = fdRecyclerLayout(viewFragment, R.id.recyclerLayout);
        liveCastAdapter = new LiveCastAdapter(getActivity());
        // 10001 is also the mode used for the first load. Callback mode 10002 (load more) adds one
        // to page and 10003 (refresh) resets it to 1. Any other mode is ignored.
        recyclerLayout.with(10001, new LinearLayoutManager(getActivity()), liveCastAdapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                switch (mode) {
                    case 10002://加载更多
                        page = page + 1;
                        initNet(mode);
                        break;
                    case 10003://刷新
                        page = 1;
                        initNet(mode);
                        break;
                }
            }
        });
        // Built in each init and passed to onEndHandler after every response.
        head_view = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_4, "暂时没有购买直播课", recyclerLayout);
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // Requests page 1 with the initial mode, since page starts at 1.
        initNet(10001);
    }

    private void initNet(int mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().me_livebroadcast1(XtApp.getXtApp().getGuid(), page).enqueue(new DataCallback<MeLiveBroadcastBean1>() {
            @Override
            public void onSuccess(boolean isSuccess, MeLiveBroadcastBean1 meLiveBroadcastBean1) throws Exception {
                // Stays 0 unless the response has at least one row. A failed call, a null body and
                // an empty list therefore all report 0 to onEndHandler.
                int page_size = 0;
                // The loading layout is hidden before the result is checked, so it also goes away
                // on failure.
                hindLoadLayout();
                if (isSuccess) {
                    if (meLiveBroadcastBean1 != null) {
                        if (meLiveBroadcastBean1.getData() != null && meLiveBroadcastBean1.getData().size() > 0) {
                            page_size = meLiveBroadcastBean1.getData().size();
                            liveCastAdapter.flushOrAdd(meLiveBroadcastBean1.getData(), mode);
                        }
                    }
                }
                recyclerLayout.onEndHandler(page_size, mode, head_view);
            }
        });
    }


}
