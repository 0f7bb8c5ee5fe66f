/*
 * Shows the recharge history as a paged list through RecyclerLayout, with pull-to-refresh and
 * load-more. The page field is shared between the scroll callback and initNet: refresh sets it
 * back to 1, and load-more increments it before the request is sent. Each response is passed to
 * the adapter with its mode. After that, onEndHandler always receives the item count and the
 * empty-state head view, so the list can finish loading or show the placeholder.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.bean;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.mine.RechargeBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

/**
 * 充值记录
 */
public class RechargeActivity extends BaseActivity {
    private RechargeAdapter rechargeAdapter;
    private RecyclerLayout recyclerLayout;
    /**
     * 1-based page number that initNet sends to the server.
     */
    private int page = 1;
    private View head_view;
    private int item_layout = R.layout.adapter_activity_rechager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_8);
        init();
        // 10001 is the same initial mode handed to recyclerLayout.with.
        initNet(10001);
    }

    private void init() {
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        // Placeholder view with its image and message, passed to onEndHandler after every
        // response.
        head_view = initHead(R.layout.view_nulldata_4, R.mipmap.nulldata_3, "暂时没有充值记录", recyclerLayout);
        fdTextView(R.id.bar_center).setText("充值记录");
        rechargeAdapter = new RechargeAdapter(this, item_layout);
        // The per-case comments mark 10003 as refresh and 10002 as load-more; any other mode from
        // the callback is ignored.
        recyclerLayout.with(10001, new LinearLayoutManager(this), rechargeAdapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                switch (mode) {
                    case 10003://刷新
                        page = 1;
                        initNet(mode);
                        break;
                    case 10002://加载更多
                        // Incremented before initNet, so the request asks for the next page, for
                        // example page 2 after the first screen.
                        page++;
                        initNet(mode);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initNet(int mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().recharge(XtApp.getXtApp().getGuid(), page).enqueue(new DataCallback<RechargeBean>() {
                    @Override
                    public void onSuccess(boolean b, RechargeBean bean) throws Exception {
                        hindLoadLayout();
                        // Stays 0 when the call fails or returns no rows, and onEndHandler
                        // receives that 0.
                        int size = 0;
                        if (b && bean != null) {
                            if (bean.getData() != null && bean.getData().size() > 0) {//有数据
                                size = bean.getData().size();
                                // flushOrAdd receives the mode so it can choose between flushing
                                // and adding rows.
                                rechargeAdapter.flushOrAdd(bean.getData(), mode);
                            }
                        }
                        // Called outside the success branch, so loading ends even when the request
                        // fails.
                        recyclerLayout.onEndHandler(size, mode, head_view);
                    }
                }
        );
    }

    /*
     * 点击事件
     *  */
    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Binds one recharge record; the TextView fields are reassigned on each bind and hold only the
     * current row.
     */
    class RechargeAdapter extends CustomAdapter<RechargeBean.DataBean> {
        private TextView recharge_time;
        private TextView recharge_cost;
        private TextView recharge_type;

        public RechargeAdapter(Context context, int layout) {
            super(context, layout);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder, int position, RechargeBean.DataBean bean) {
            recharge_time = holder.fdTextView(R.id.recharge_time);
            recharge_cost = holder.fdTextView(R.id.recharge_cost);
            recharge_type = holder.fdTextView(R.id.recharge_type);

            recharge_type.setText(inputString(bean.getK_type()));
            recharge_time.setText(inputString(bean.getKa_rdate()));
            // The face value gets 元 appended, so "50" is shown as "50元".
            recharge_cost.setText(inputString(bean.getK_mianzi()) + "元");
        }

    }

}
