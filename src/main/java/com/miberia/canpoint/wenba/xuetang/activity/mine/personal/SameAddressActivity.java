/*
 * Shows the same-region partner list from the same_address request for the logged-in user.
 * onCreate sets the bar texts and the list, then loads once; the right bar button opens
 * AlterAddressActivity with request code 12, and a non-null result loads the list again. Each load
 * replaces the adapter's whole contents through flush, and no paging callback is registered.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.AlterAddressActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.follow.FollowListAdapter_5;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.personal.SameAddaressBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;

/**
 * 同地区伙伴
 */
public class SameAddressActivity extends BaseActivity {
    private RecyclerLayout recyclerLayout;
    private FollowListAdapter_5 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_8);
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("同地区伙伴");
        fdTextView(R.id.bar_right).setText("修改地区");
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        adapter = FollowListAdapter_5.newInstance(this);
        // A null scroll callback means no load-more or pull-to-refresh events come back, so loads
        // start only from onCreate and onActivityResult.
        recyclerLayout.with(10001, new LinearLayoutManager(this), adapter, null);
    }

    private void initNet(SlideCallMode mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().same_address(XtApp.getXtApp().getGuid()).enqueue(new DataCallback<SameAddaressBean>() {
            @Override
            public void onSuccess(boolean is_main, SameAddaressBean sameAddaressBean) throws Exception {
                hindLoadLayout();
                // The list is replaced only when both the response and its data are non-null;
                // otherwise the previous rows stay.
                if (sameAddaressBean != null && sameAddaressBean.getData() != null) {
                    adapter.flush(sameAddaressBean.getData());
                }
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
                case R.id.bar_right:           //修改地址
                    Intent into = new Intent(SameAddressActivity.this, AlterAddressActivity.class);
                    // Request code 12 must match the case in onActivityResult.
                    intent(into, 12);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:         //修改地址
                if (data != null) {
                    // Reloads only when the address screen returns a non-null intent, passing the
                    // repeat-load mode rather than the first-load one.
                    initNet(SlideCallMode.AGIAN);
                }
                break;
        }
    }
}
