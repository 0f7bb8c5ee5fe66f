/*
 * Lists the user's orders page by page and keeps a live payment countdown on unpaid orders.
 * initNet loads the page held in page into IndentAdapter, and the RecyclerLayout scroll callback
 * drives paging. After the first non-empty load, a Timer ticks once a second; each tick is sent
 * through handler to the main thread, where flush() rebinds the rows with isFlush set, so each
 * unpaid row loses one second. Rows let the user cancel, pay again or open details. Returning from
 * payment with request code 23 reloads from page 1, and onDestroy stops the timer.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.IndentActivity;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.MyIndentBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.itemdecoration.CustomItemDecoration_1;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.ywc.recycler.RecyclerLayout;
import com.ywc.recycler.adapter.BaseAdapter;
import com.ywc.recycler.adapter.CustomAdapter;
import com.ywc.recycler.holder.BaseViewHold;
import com.ywc.recycler.io.OnScrollCall;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的订单
 */

public class MyIndentActivity extends BaseActivity {

    private RecyclerLayout recyclerLayout;
    /**
     * One-based page number sent to my_indentList. It is raised for load-more and reset to 1 for a
     * refresh or a reload.
     */
    private int page = 1;
    private View head;
    private int item_layout = R.layout.adapter_activity_myindent;
    private int item_layout_c = R.layout.adapter_activity_myindent1;
    private IndentAdapter indent_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_8);
        init();
        // 10001 is the first-load mode; it is the same code passed to recyclerLayout.with and
        // checked in initNet to start the timer.
        initNet(10001);
    }

    private void init() {
        ((TextView) fdTextView(R.id.bar_center)).setText("我的订单");
        recyclerLayout = fdRecyclerLayout(R.id.recyclerLayout);
        indent_adapter = new IndentAdapter(this, item_layout);
        recyclerLayout.addItemDecoration(new CustomItemDecoration_1(this, R.dimen.l_30, OrientationHelper.VERTICAL));
        recyclerLayout.with(10001, new LinearLayoutManager(this), indent_adapter, new OnScrollCall() {
            @Override
            public void callback(int mode) {
                switch (mode) {
                    // 10002 appends the next page: page is raised before the request, so a load
                    // from page 1 asks for page 2.
                    case 10002:
                        page++;
                        initNet(mode);
                        break;
                    // 10003 is a refresh: it goes back to page 1, and flushOrAdd is given this
                    // mode.
                    case 10003:
                        page = 1;
                        initNet(mode);
                        break;
                }
            }
        });

        // Empty-state view with an order image; it is handed to onEndHandler when a load returns
        // no rows.
        head = initHead(R.layout.view_nulldata_1, R.mipmap.nulldata_indent, recyclerLayout);
    }

    private void initNet(final int mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().my_indentList(XtApp.getXtApp().getGuid(), page).enqueue(new DataCallback<MyIndentBean>() {
            @Override
            public void onSuccess(boolean isOk, MyIndentBean object) throws Exception {
                hindLoadLayout();
                int size = 0;
                // A failed call, a null body or an empty data list all leave size at 0 and add no
                // rows, so onEndHandler can show the empty view or end paging.
                if (isOk && object != null && object.getData() != null && object.getData().size() > 0) {
                    size = object.getData().size();
                    indent_adapter.flushOrAdd(object.getData(), mode);
                    // The countdown timer starts only on the first load, and only if that load
                    // returned rows.
                    if (mode == 10001) {
                        openTime();
                    }
                }
                // Runs for every response, including failures, so the list always leaves its
                // loading or paging state.
                recyclerLayout.onEndHandler(size, mode, head);
            }
        });
    }

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Created on the main thread, so handleMessage runs there. This lets the Timer thread trigger
     * adapter updates without touching views itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the rebind when the list is empty, for example after the last order has been
            // cancelled.
            if (indent_adapter.getListCount() > 0) {
                indent_adapter.flush();
            }
        }
    };

    private void openTime() {
        // The timer and task are created lazily and reused while they are non-null; onDestroy
        // clears both.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
        }
        // The first tick comes one second after scheduling, then one tick follows every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 23 is the request code used by createrIndent to open IndentActivity. A result with a
        // non-null Intent resets paging and reloads the list in mode 10004.
        if (requestCode == 23 && data != null) {
            page = 1;
            recyclerLayout.initRecycler(page);
            initNet(10004);
        }
    }

    /**
     * 重写adapter
     */
    class IndentAdapter extends CustomAdapter<MyIndentBean.DataBean> {

        /**
         * These view fields are reassigned on each bind, so they hold the views of the row bound
         * most recently.
         */
        private TextView intent_state, surplus_time, intent_cost;
        private TextView indent_time;
        private ImageView member_indent;
        private RecyclerView indent_recycler;
        private View layout_indent;

        public IndentAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder_add, final int position, final MyIndentBean.DataBean dataBean) {
            indent_time = holder_add.fdTextView(R.id.indent_time);
            intent_state = holder_add.fdTextView(R.id.intent_state);
            intent_cost = holder_add.fdTextView(R.id.intent_cost);
            member_indent = holder_add.fdImageView(R.id.member_indent);
            surplus_time = holder_add.fdTextView(R.id.surplus_time);
            layout_indent = holder_add.fdView(R.id.layout_indent);

            indent_time.setText("订单时间：" + inputString(dataBean.getOrder_time()));
            intent_state.setText(inputString(dataBean.getOrder_status_name()));
            // Each bind first marks the order as valid; the expired branch below clears the flag,
            // and the touch handler reads it.
            dataBean.setIs_indent(true);
            // Status "1" is an unpaid order, the only status that shows a countdown.
            if (inputString(dataBean.getOrder_status()).equals("1")) {
                //待支付
                intent_state.setTextColor(ContextCompat.getColor(getContext(), R.color.cost));
                // The order counts as live only while more than one second remains. For example, 3
                // seconds shows 2 after one tick and 1 after the next; on the tick after that, 1
                // is not above 1, so the row is marked expired.
                if (dataBean.getOrder_countdown() > 1) {
                    // The countdown is reduced only during timer rebinds. flushOrAdd clears
                    // isFlush, so loading a page never takes time off.
                    if (isFlush) {
                        dataBean.setOrder_countdown(dataBean.getOrder_countdown() - 1);
                    }
                    surplus_time.setText("剩余支付时间");
                    // The remaining seconds are formatted by TimeUtils and appended in the cost
                    // colour after the label.
                    surplus_time.append(InputUtils.getTextColor(getContext(), TimeUtils.newInstance().getTimeContent(dataBean.getOrder_countdown()), R.color.cost));
                    layout_indent.setVisibility(View.VISIBLE);
                } else {
                    // Expired: the row is marked invalid, the countdown area is hidden, and the
                    // status text is cleared.
                    dataBean.setIs_indent(false);
                    surplus_time.setText("订单失效");
                    layout_indent.setVisibility(View.GONE);
                    surplus_time.setText("");
                    intent_state.setText("");
                }
            } else {
                //除了待支付，其他都不显示订单倒计时
                layout_indent.setVisibility(View.GONE);
                surplus_time.setText("");
                intent_state.setTextColor(ContextCompat.getColor(getContext(), R.color.ui_theme_color));
            }

            // is_weak "3" shows the member badge on the row.
            if (inputString(dataBean.getIs_weak()).equals("3")) {
                member_indent.setVisibility(View.VISIBLE);
            } else {
                member_indent.setVisibility(View.GONE);
            }

            intent_cost.setText("总计：¥" + inputString(dataBean.getOrder_price()));
            indent_recycler = holder_add.fdRecyclerView(R.id.indent_recycler);
            indent_recycler.setNestedScrollingEnabled(false);
            indent_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            if (dataBean.getGoods_info() != null && dataBean.getGoods_info().size() > 0) {
                indent_recycler.setVisibility(View.VISIBLE);
                // The goods of this order get their own nested adapter; a row with no goods hides
                // the nested list.
                indent_recycler.setAdapter(new IndentAdapter_1(getContext(), item_layout_c, dataBean.getGoods_info()));
            } else {
                indent_recycler.setVisibility(View.GONE);
            }
        }

        /**
         * 点击事件
         */
        @Override
        protected void itemListener(BaseViewHold holder_add, final int position, final MyIndentBean.DataBean dataBean) {
            super.itemListener(holder_add, position, dataBean);
            holder_add.fdView(R.id.cancel_indent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel asks for confirmation, and only the right-hand "确定" button sends
                    // clear_indent. On success, the row at this position is removed.
                    if (isLogin()) {
                        //取消订单
                        new CustomDialog(getContext(), DialogMode.Theme_Two, "确定取消订单吗?", "取消", "确定", new DialogCallBack() {
                            @Override
                            public void call(DialogCallMode data) {
                                if (data == DialogCallMode.right) {
                                    showLoadLayout("取消订单...");
                                    UriUtils.newInstance().clear_indent(getContext(), v, dataBean.getOrder_cid(), dataBean.getOrder_number(), dataBean.getOrder_type(), new SuccessCall() {
                                        @Override
                                        public void callback(boolean mode) throws Exception {
                                            hindLoadLayout();
                                            if (mode) {
                                                removeT(position);
                                            }
                                        }
                                    });
                                }
                            }
                        }).show();
                    }
                }
            });
            holder_add.fdView(R.id.pay_cost).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLogin()) {
                        //去支付
                        createrIndent(v, dataBean, position);
                    }
                }
            });

            // Touches on the nested goods list act as a tap on the order: on finger-up, a valid
            // unpaid order goes back to payment, any other valid order opens IndentDetailActivity
            // if it has an order number, and an expired order only shows a toast.
            indent_recycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //根据倒计时确定跳详情还是重新创建
                        if (dataBean.is_indent()) {
                            //数据有效
                            if (inputString(dataBean.getOrder_status()).equals("1")) {
                                //重新创建
                                createrIndent(v, dataBean, position);
                            } else {
                                //去详情
                                if (is_String(dataBean.getOrder_number())) {
                                    intentString(IndentDetailActivity.class, "indent_id", dataBean.getOrder_number());
                                }
                            }
                        } else {
                            //数据失效
                            ToastUtils.makeText(getContext(), "订单失效，不能看详情");
                        }
                    }
                    // The touch is never consumed, so the nested list still gets its normal touch
                    // handling.
                    return false;
                }
            });
        }

        /**
         * 订单继续支付
         */
        private void createrIndent(View v, final MyIndentBean.DataBean dataBean, final int position) {
            //去支付，拿到信息
            showLoadLayout("进入付款页");
            // Requests the payment data for this order by its cid and type; only a success whose
            // data is an IndentBean.DataBean opens the payment page.
            UriUtils.newInstance().create_indent(getContext(), v, dataBean.getOrder_cid(), dataBean.getOrder_type(), new SuccessObjectCall() {
                @Override
                public void callback(boolean success, Object data) throws Exception {
                    hindLoadLayout();
                    if (success) {
                        if (data instanceof IndentBean.DataBean) {
                            IndentBean.DataBean dataBean1 = (IndentBean.DataBean) data;
                            if (dataBean1 != null) {
                                // Resets the row's countdown to 15 * 60 = 900 seconds before the
                                // payment page opens.
                                dataBean.setOrder_countdown(15 * 60);
                                Intent intent = new Intent(MyIndentActivity.this, IndentActivity.class);
                                intent.putExtra("objcet", dataBean1);
                                intent.putExtra("indent_create_id", dataBean.getOrder_cid());
                                // Request code 23 brings control back to onActivityResult, which
                                // reloads the list.
                                startActivityForResult(intent, 23);
                            }
                        }
                    }
                }
            });
        }

        /**
         * True only while rows are being rebound by the timer-driven flush(); flushOrAdd sets it
         * back to false. While it is true, each unpaid row loses one second on each bind.
         */
        private boolean isFlush;

        @Override
        public void flushOrAdd(List<MyIndentBean.DataBean> objects, int mode) {
            isFlush = false;
            super.flushOrAdd(objects, mode);
        }

        @Override
        public void flush() {
            isFlush = true;
            super.flush();
        }

    }

    class IndentAdapter_1 extends BaseAdapter<MyIndentBean.DataBean.GoodsInfoBean> {

        private TextView indent_title;
        private TextView indent_cost;

        public IndentAdapter_1(Context context, int layoutId, List<MyIndentBean.DataBean.GoodsInfoBean> objects) {
            super(context, layoutId, objects);
        }

        @Override
        protected void onCustomHolder(BaseViewHold holder_add, int position, MyIndentBean.DataBean.GoodsInfoBean dataBean) {
            indent_title = holder_add.fdTextView(R.id.indent_title);
            indent_cost = holder_add.fdTextView(R.id.indent_cost);
            // The goods price is shown after a yuan sign, and the goods name is shown with
            // inputString.
            indent_cost.setText("¥" + inputNum(dataBean.getGoods_price()));
            indent_title.setText(inputString(dataBean.getGoods_name()));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer and its task and drops the references, so no further ticks reach
        // handler after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
