/*
 * Shows a paged list of same-grade partners for the logged-in user. The page field is shared
 * state: the scroll callback raises it for load-more (10002) or resets it to 1 for refresh
 * (10003), then calls initNet with that code. initNet requests that page and hands the rows and
 * the code to flushOrAdd and onEndHandler, which decide whether to replace or append and when
 * loading ends.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.follow.FollowListAdapter_3;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.SameGradeFriendBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.io.OnScrollCall;

/**
 * 同年级伙伴
 */
public class SameGradeFriendActivity extends BaseActivity {
    private RecyclerLayout recyclerLayout;
    private FollowListAdapter_3 adapter;
    private int item_layout = R.layout.adapter_follow;
    /**
     * 1-based page number sent with each request; changed only in the scroll callback, just before
     * initNet.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_8);
        init();
        // The first load uses code 10001 with page still at 1.
        initNet(10001);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("同年级伙伴");
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        adapter = FollowListAdapter_3.newInstance(this);
        recyclerLayout.with(10001, new LinearLayoutManager(this), adapter, new OnScrollCall() {
            @Override
            public void callback(int callMode) {
                switch (callMode) {
                    case 10002:     //加载下一页
                        // Raised before the request, so after the first page a load-more asks for
                        // page 2.
                        page++;
                        initNet(callMode);
                        break;
                    case 10003:     //刷新
                        // Reset before fetching, so a refresh asks for page 1 again.
                        page = 1;
                        initNet(callMode);
                        break;
                }
            }
        });
    }

    /**
     * mode is final so the callback can pass the same code to flushOrAdd and onEndHandler.
     */
    private void initNet(final int mode) {
        showLoadLayout(mode);
        XtApp xtApp = XtApp.getXtApp();
        DataLoad.newInstance().getRetrofitCall().sameGradeFriend_list(xtApp.getGuid(), page).enqueue(new DataCallback<SameGradeFriendBean>() {
            @Override
            public void onSuccess(boolean is_main, SameGradeFriendBean sameGradeFriendBean) throws Exception {
                hindLoadLayout();
                // size stays 0 when is_main is false or the list is empty, and that 0 is still
                // reported below.
                int size = 0;
                if (is_main && (sameGradeFriendBean != null && sameGradeFriendBean.getData() != null && sameGradeFriendBean.getData().size() > 0)) {
                    size = sameGradeFriendBean.getData().size();
                    adapter.flushOrAdd(sameGradeFriendBean.getData(), mode);
                }
                // Called on every response, not only on a usable one, so the list always receives
                // the row count and the code of this load.
                recyclerLayout.onEndHandler(size, mode);
            }
        });
    }

    /**
     * 界面点击事件
     *
     * @param view
     */
    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }
}
