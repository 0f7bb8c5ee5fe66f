/*
 * Drives an order confirmation screen: it reads an order from the starting intent, shows its type
 * label and list price, then chains network calls (the promotion check leads to the coin balance,
 * which leads to the price breakdown) while the coupon list loads in parallel. A 900-second
 * countdown ticks on a Timer thread and is posted to the handler, which also receives the Alipay
 * result message. The remaining amount in surplus_pay_num decides between a coin-only payment
 * request and a frozen-money request that opens Alipay or WeChat Pay; the success paths end in
 * pay_Success, which returns RESULT_OK and closes. The inner coupon adapter tracks the applied
 * coupon and the picked coupon, and re-prices the order once the server accepts a change.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ali.alipay.AlipayIO;
import com.miberia.canpoint.wenba.ali.alipay.AlipayUtils;
import com.miberia.canpoint.wenba.wxapi.WxUtils;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.MyVipActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.bean.mine.CouponBean;
import com.miberia.canpoint.wenba.xuetang.config.DoubleUtils;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.CustomAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallBack2;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessDataCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 订单确认界面
 */
public class IndentActivity extends BaseActivity {
    /**
     * Parallel arrays: index j pairs the order type code INDENT_TYPE[j] with the label
     * INDENT_NAME[j] and the color INDENT_COLOR[j]. initData finds the code and uses the same
     * index for all three, so the arrays must keep the same length and order.
     */
    private final String[] INDENT_NAME = new String[]{"套餐课", "直播课", "会员", "直播套餐"}, INDENT_TYPE = new String[]{"2", "7", "9", "11"};
    /**
     * Codes "9" and "11" share the same color resource.
     */
    private final int[] INDENT_COLOR = new int[]{R.color.indent_type_1, R.color.indent_type_2, R.color.indent_type_3, R.color.indent_type_3};
    private View dialog_view_12, intent_cutLayout, nulldata_coupon, intent_disLayout;
    private RadioGroup indent_payLayout;
    /**
     * The order being confirmed. It comes from the intent in initReceive and is replaced when
     * initIndent fetches it again; nearly every method reads it, so it must be set before init
     * runs.
     */
    private IndentBean.DataBean dataBean;
    private TextView bar_center, indent_time, indent_priase, indent_message, indent_priase_sum, intent_coupon_priase, intent_coin_priase, indent_coin_cost, intent_type, intent_priase_surplus, intent_cut_priase, intent_dis_priase;
    private Cou_Adapter cou_adapter;
    /**
     * sum_time holds the seconds left to pay and drops by one on each TIME message.
     */
    private int itemLayout = R.layout.adapter_activity_coupon, sum_time;
    private LinearLayout layout;
    private CustomDialog customDialog, customDialog_Coupon;
    /**
     * indent_create_id is kept from the starting intent so initIndent can rebuild the order after
     * the promotion screen returns. active_name and active_id come from the promotion query.
     */
    private String indent_create_id, active_name, active_id, cost_tag = "¥";
    /**
     * The amount left for external payment after coupon, bargain and coin deductions. It is forced
     * to 0.0 when coins cover everything, and clickUi reads that zero to pick the coin-only path.
     */
    private Double surplus_pay_num;
    private double u_money;
    private Timer timer;
    private TimerTask timerTask;
    private final int TIME = 0x01;
    /**
     * Created on the activity's thread, so timer ticks and the Alipay result reach views through
     * this thread rather than the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // TIME messages come from the timer task. Any other message is passed to endAlipay as
            // the payment result that openAlipay reports back to this handler.
            if (msg.what == TIME) {
                sum_time--;
                // Example: sum_time starts at 900, and the first tick makes it 899 and shows it
                // formatted by TimeUtils. When it reaches 0 the order counts as expired and the
                // screen closes.
                if (sum_time > 0) {
                    indent_time.setText("请在");
                    indent_time.append(InputUtils.getTextColor(IndentActivity.this, TimeUtils.newInstance().getTimeContent(sum_time), R.color.cost));
                    indent_time.append("内完成支付，过期订单自动取消");
                } else {
                    ToastUtils.makeText(IndentActivity.this, "订单已过期，请重新购买！");
                    finish();
                }
            } else {
                // Only a successful Alipay result goes on to pay_Success; a failure leaves the
                // screen open.
                AlipayUtils.newInstance().endAlipay(IndentActivity.this, msg, new AlipayIO() {
                    @Override
                    public void callback(boolean success) {
                        if (success) pay_Success();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: initReceive must fill dataBean before init reads the order type, and
        // init must find the views before the timer and network callbacks write to them.
        setContentView(R.layout.activity_indent);
        initReceive();
        init();
        initStatTime();
        initData();
        // The coupon request and the promotion request run side by side. Only the promotion chain
        // goes on to the coin balance and the cost calculation.
        initNetCoupon();
        initNetAction();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent with indent_tag 1 reports a payment result. indent_pay 1 means paid; any other
        // value releases the frozen funds through initCancel.
        super.onNewIntent(intent);
        if (intent.getIntExtra("indent_tag", 0) == 1) {
            if (intent.getIntExtra("indent_pay", 0) == 1) {
                pay_Success();
            } else initCancel();
        }
    }

    private void initReceive() {
        Intent intent = getIntent();
        // The extra key "objcet" must match the key the caller used, spelled exactly as it stands.
        dataBean = (IndentBean.DataBean) intent.getSerializableExtra("objcet");
        indent_create_id = intent.getStringExtra("indent_create_id");
    }

    private void init() {
        bar_center = fdTextView(R.id.bar_center);
        // Order type "9" is treated as a membership order, here and again in pay_Success.
        bar_center.setText(dataBean.getOrder_type().equals("9") ? "会员订单确认" : "订单确认");
        fdTextView(R.id.bar_right).setText("取消");
        indent_message = fdTextView(R.id.indent_message);
        indent_priase_sum = fdTextView(R.id.indent_priase_sum);
        intent_dis_priase = fdTextView(R.id.intent_dis_priase);
        intent_coupon_priase = fdTextView(R.id.intent_coupon_priase);
        intent_coin_priase = fdTextView(R.id.intent_coin_priase);
        indent_coin_cost = fdTextView(R.id.indent_coin_cost);
        indent_priase = fdTextView(R.id.indent_priase);
        intent_type = fdTextView(R.id.intent_type);
        intent_priase_surplus = fdTextView(R.id.intent_priase_surplus);
        intent_disLayout = findViewById(R.id.intent_disLayout);
        indent_payLayout = fdRadioGroup(R.id.indent_payLayout);
        indent_time = fdTextView(R.id.indent_time);
        layout = fdLinearLayout(R.id.layout);
        // The coupon dialog content is inflated once without being attached (false), and every
        // later show of customDialog_Coupon reuses it.
        dialog_view_12 = LayoutInflater.from(this).inflate(R.layout.dialog_view_12, layout, false);
        RecyclerView recyclerView = fdRecyclerView(dialog_view_12, R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cou_adapter = new Cou_Adapter(this, itemLayout);
        recyclerView.setAdapter(cou_adapter);
        // This placeholder becomes the adapter header when the coupon request returns nothing
        // usable.
        nulldata_coupon = initHead(R.layout.view_nulldata_5, R.mipmap.nulldata_coupon, "暂无可用的优惠券", recyclerView);
        dialog_view_12.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sure applies the picked coupon. close only dismisses the dialog and leaves
                // position_2 as picked; the next show_cou sets show_1, so the highlight goes back
                // to the applied coupon.
                if (ViewUtils.isClick(view))
                    cou_adapter.sure();
            }
        });
        dialog_view_12.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog_Coupon.dismiss();
            }
        });
        intent_cutLayout = findViewById(R.id.intent_cutLayout);
        intent_cut_priase = fdTextView(R.id.intent_cut_priase);
    }

    /**
     * The existing timer and task are reused if they are present. Scheduling the same TimerTask a
     * second time throws IllegalStateException, so this is called only once, from onCreate.
     */
    private void initStatTime() {
        if (timer == null)
            timer = new Timer();
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(TIME);
                }
            };
        }
        sum_time = 900;
        // The zero delay makes the first tick fire at once, so the first display already shows 899
        // seconds.
        timer.schedule(timerTask, 0, 1000);
    }

    private void initData() {
        // Falls back to index 0 (the first label and color) when the order type is not in
        // INDENT_TYPE.
        int i = 0;
        for (int j = 0; j < INDENT_TYPE.length; j++) {
            if (INDENT_TYPE[j].equals(dataBean.getOrder_type())) {
                i = j;
                break;
            }
        }
        //空格占位“ 分类 空格”
        indent_message.setText(InputUtils.getBackColor(this, " " + INDENT_NAME[i] + " ", INDENT_COLOR[i], R.color.white));
        indent_message.append(" " + inputString(dataBean.getOrder_name()));
        // Shows the list price (order_mprice). This is separate from order_price, which
        // setCostData uses for the deductions.
        indent_priase_sum.setText(cost_tag + dataBean.getOrder_mprice());
    }

    private void initNetCoupon() {
        // Sends the order price and the current card id so the server can return the matching
        // coupons. The callback also hides the loading layout.
        DataLoad.newInstance().getRetrofitCall().coupon_indent(XtApp.getXtApp().getGuid(), dataBean.getOrder_price(), dataBean.getApp_card_id() + "").enqueue(new DataCallback<CouponBean>() {
            @Override
            public void onSuccess(boolean success, CouponBean body) throws Exception {
                hindLoadLayout();
                // A failed request, a null body or an empty list shows the placeholder header.
                // Otherwise flush also finds the coupon that is already selected.
                if (success && body != null && body.getData() != null && body.getData().size() > 0)
                    cou_adapter.flush(body.getData());
                else
                    cou_adapter.addHead(nulldata_coupon);
            }
        });
    }

    private void initNetAction() {
        showLoadLayout(SlideCallMode.FRIST);
        Map<String, String> map = new HashMap<>();
        map.put("product_type", dataBean.getOrder_type());
        DataLoad.newInstance().getRetrofitCall().get("active?action=active.is_show", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean success, ResponseBody body) throws Exception {
                hindLoadLayout();
                if (success) {
                    // Expects a data object holding show, active_name and active_id; a missing key
                    // throws JSONException inside the callback. A failed request closes the
                    // screen, because prices cannot be shown without it.
                    JSONObject object = new JSONObject(body.string());
                    JSONObject object2 = object.getJSONObject("data");
                    int show = object2.getInt("show");
                    active_name = object2.getString("active_name");
                    active_id = object2.getString("active_id");
                    setActionData(show == 1);
                } else finish();
            }
        });
    }

    /**
     * Whether or not the promotion row shows, the chain goes on to the coin balance, so the cost
     * calculation always waits for both requests.
     */
    private void setActionData(boolean yes) {
        if (yes) {
            intent_disLayout.setVisibility(View.VISIBLE);
            intent_dis_priase.setText(active_name);
        } else intent_disLayout.setVisibility(View.GONE);
        initNetCoin();
    }

    private void initNetCoin() {
        showLoadLayout(SlideCallMode.AGIAN);
        UriUtils.newInstance().quanpin_Bean(this, inputString(dataBean.getOrder_num()), new SuccessDataCall() {
            @Override
            public void callback(boolean success, String data) throws Exception {
                hindLoadLayout();
                if (success) {
                    JSONObject object = new JSONObject(data);
                    JSONObject object2 = object.getJSONObject("data");
                    // Of the three parsed values, only u_money is used for pricing.
                    Double u_rpoint = Double.valueOf(object2.getString("u_rpoint"));
                    Double drift_cash = Double.valueOf(object2.getString("u_frozen"));
                    u_money = Double.valueOf(object2.getString("u_money"));
                    setCostData();
                } else finish();
            }
        });
    }

    private void setCostData() {
        // The bargain row is hidden when the bargain price is not above zero, but its text is
        // still set.
        double order_price = Double.valueOf(dataBean.getOrder_price()), app_card_price = dataBean.getApp_card_price(), bargain_price = dataBean.getBargain_price();
        intent_cutLayout.setVisibility(bargain_price > 0 ? View.VISIBLE : View.GONE);
        intent_cut_priase.setText("-" + cost_tag + bargain_price);
        intent_coupon_priase.setText(dataBean.getApp_card_price() > 0 ? "-" + cost_tag + dataBean.getApp_card_price() : "暂无");
        // Example: the order price is 100, the coupon 10, the bargain 5 and the balance 30, so 55
        // remains and external payment is offered. With a balance of 100 the result is not above
        // zero, so the else branch shows the price after coupon and bargain (85) as the coin
        // deduction.
        surplus_pay_num = DoubleUtils.sub_reduce(order_price, app_card_price, bargain_price, u_money);
        if (surplus_pay_num > 0) {
            indent_payLayout.setVisibility(View.VISIBLE);
            intent_type.setText("需支付");
            indent_coin_cost.setText("-" + cost_tag + u_money);
            intent_priase_surplus.setText(surplus_pay_num + "");
            indent_priase.setText(cost_tag + surplus_pay_num);
        } else {
            Double double1 = DoubleUtils.sub_reduce(order_price, app_card_price, bargain_price);
            // Setting the value to zero is what makes clickUi choose the coin-only payment.
            surplus_pay_num = 0.0;
            indent_payLayout.setVisibility(View.GONE);
            intent_type.setText("全品币支付");
            indent_coin_cost.setText("-" + cost_tag + double1);
            intent_priase_surplus.setText(double1 + "");
            indent_priase.setText(cost_tag + double1);
        }
        intent_coin_priase.setText("（可用余额" + u_money + "元）");
    }

    //删除冻结资金
    private void initCancel() {
        // Asks the server to release the funds frozen for this order number. DataCallBack2 is
        // given no handling, so the result does not change the screen.
        Map<String, String> map = new HashMap<>();
        map.put("oid", dataBean.getOrder_num());
        DataLoad.newInstance().getRetrofitCall().get("https://api-test.example/pay/index/index?action=pay.delfrozenmoney", map).enqueue(new DataCallBack2<>());
    }

    /**
     * Dispatches clicks by view id; any click that ViewUtils.isClick rejects is ignored entirely.
     */
    public void clickUi(View view) {
        if (ViewUtils.isClick(view))
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.bar_right:
                    initCancelIndent(view);
                    break;
                case R.id.intent_couponLayout:
                    cou_adapter.show_cou();
                    break;
                case R.id.intent_disLayout:
                    // Request code 0x1a must match onActivityResult, which fetches the order again
                    // when the promotion screen returns data.
                    intent(new Intent(this, DisActivity.class).putExtra("action_id", active_id).putExtra("indent_num", dataBean.getOrder_num()), 0x1a);
                    break;
                case R.id.intent_click:
                    // A remaining amount of zero means coins cover the whole order.
                    initPay(view, surplus_pay_num == 0);
                    break;
            }
    }

    private void initPay(final View view, boolean cost_type) {
        // The button stays disabled until a response arrives, which blocks duplicate submits. Each
        // response callback enables it again first.
        view.setEnabled(false);
        if (cost_type) {
            Map<String, String> map = new HashMap<>();
            map.put("oid", dataBean.getOrder_num());
            map.put("guid", XtApp.getXtApp().getGuid());
            showLoadLayout("全品币购买...");
            // Coin payment: status "y" closes the screen only when info equals the success text.
            // Status "n" shows the server's errorMsg, or a generic failure text when errorMsg is
            // empty.
            DataLoad.newInstance().getRetrofitCall().post("pay/index/index?action=pay.paypoint", map).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean success, ResponseBody body) throws Exception {
                    view.setEnabled(true);
                    hindLoadLayout();
                    if (success) {
                        JSONObject object = new JSONObject(body.string());
                        String status = object.getString("status");
                        if (status.equals("y")) {
                            JSONObject object2 = object.getJSONObject("data");
                            String info = object2.getString("info");
                            ToastUtils.makeText(IndentActivity.this, info);
                            if (info.equals("支付成功"))
                                pay_Success();
                        } else if (status.equals("n")) {
                            JSONObject object2 = object.getJSONObject("error");
                            String info = object2.getString("errorMsg");
                            ToastUtils.makeText(IndentActivity.this, is_String(info) ? info : "支付失败");
                        }
                    }
                }
            });
        } else {
            // Any choice other than the Alipay button, including none checked, sends pay_type "3"
            // and takes the WeChat branch.
            boolean cost_zfb = indent_payLayout.getCheckedRadioButtonId() == R.id.indent_pay_zfb ? true : false;
            Map<String, String> map = new HashMap<>();
            map.put("guid", XtApp.getXtApp().getGuid());
            map.put("ordernum", dataBean.getOrder_num());
            map.put("type", dataBean.getOrder_type());
            if (cost_zfb)
                map.put("pay_type", "2");
            else
                map.put("pay_type", "3");
            showLoadLayout("支付中...");
            // Freezes coins against the order and returns payment parameters. The "private" string
            // goes to Alipay, which reports back through handler; the wxpay object goes to
            // WxUtils.
            DataLoad.newInstance().getRetrofitCall().post("pay/index/index?action=pay.newfrozenmoney", map).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean success, ResponseBody body) throws Exception {
                    view.setEnabled(true);
                    hindLoadLayout();
                    if (success) {
                        JSONObject object = new JSONObject(body.string());
                        if (object.getString("status").equals("y")) {
                            JSONObject object2 = object.getJSONObject("data");
                            if (cost_zfb) {
                                String object3 = object2.getString("private");
                                if (is_String(object3))
                                    AlipayUtils.newInstance().openAlipay(IndentActivity.this, object3, handler);
                            } else {
                                // getJSONObject throws when the key is missing rather than
                                // returning null.
                                JSONObject object3 = object2.getJSONObject("wxpay");
                                if (object3 != null)
                                    WxUtils.newInstance().openWxpay(object3);
                            }
                        }
                    }
                }
            });
        }
    }

    //取消订单
    private void initCancelIndent(final View view) {
        // The dialog is built only once, so its callback keeps the view passed on that first call;
        // here that is always bar_right.
        if (customDialog == null) {
            customDialog = new CustomDialog(this, DialogMode.Theme_Two, "确定取消订单吗?", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode callMode) {
                    if (callMode == DialogCallMode.right) {
                        showLoadLayout("取消订单...");
                        // Order types "2" and "6" are cancelled by their package id; every other
                        // type uses getOrder_keid.
                        UriUtils.newInstance().clear_indent(IndentActivity.this, view, dataBean.getOrder_type().equals("2") || dataBean.getOrder_type().equals("6") ? dataBean.getOrder_packageid() : dataBean.getOrder_keid(), dataBean.getOrder_num(), dataBean.getOrder_type(), new SuccessCall() {
                            @Override
                            public void callback(boolean success) throws Exception {
                                hindLoadLayout();
                                if (success) {
                                    Intent intent = new Intent();
                                    // RESULT_OK tells the caller that the order's state has
                                    // changed.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });
                    }
                }
            });
        }
        customDialog.show();
    }

    //购买成功事件
    public void pay_Success() {
        //如果购买的是会员套餐且支付成功
        if (dataBean.getOrder_type().equals("9")) {
            // Membership orders also open MyVipActivity before this screen closes.
            startActivity(new Intent(IndentActivity.this, MyVipActivity.class));
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the presence of data are checked; the result code is not.
        if (requestCode == 0x1a && data != null)
            initIndent();
    }

    private void initIndent() {
        // Fetches the order again with the stored indent_create_id. A DataBean result replaces the
        // field, the prices are recalculated, and a failure closes the screen; the coupon list is
        // not reloaded.
        UriUtils.newInstance().create_indent(IndentActivity.this, null, indent_create_id, dataBean.getOrder_type(), new SuccessObjectCall() {
            @Override
            public void callback(boolean success, Object obj) throws Exception {
                if (success) {
                    if (obj instanceof IndentBean.DataBean) {
                        IndentBean.DataBean dataBean = (IndentBean.DataBean) obj;
                        if (dataBean != null)
                            IndentActivity.this.dataBean = dataBean;
                    }
                }
                if (success) setCostData(); else finish();
            }
        });
    }

    /**
     * position_1 is the index of the coupon already applied to the order, and position_2 is the
     * one picked in the dialog; -1 means none.
     */
    class Cou_Adapter extends CustomAdapter<CouponBean.DataBean> {
        private View coupon_back, coupon_praise_tag;
        private TextView coupon_praise, coupon_text2, coupon_right_text;

        public Cou_Adapter(Context context, int layout) {
            super(context, layout);
        }

        //记录已经使用的优惠券在list中的位置
        private int position_1 = -1, position_2 = -1;
        //为true时按已使用的优惠券显示，点击优惠券后按所选的优惠券显示
        private boolean show_1;

        @Override
        protected void setData(BaseViewHold viewHolder, final int position, final CouponBean.DataBean bean) {
            coupon_back = viewHolder.fdView(R.id.coupon_back);
            coupon_praise = viewHolder.fdTextView(R.id.coupon_praise);
            coupon_text2 = viewHolder.fdTextView(R.id.coupon_text2);
            coupon_praise_tag = viewHolder.fdView(R.id.coupon_praise_tag);
            viewHolder.fdView(R.id.coupon_right_tag).setVisibility(View.GONE);
            coupon_right_text = viewHolder.fdTextView(R.id.coupon_right_text);
            if (bean.getUsable() == 1) {
                coupon_back.setSelected(true);
                coupon_praise.setText(bean.getPrice() + "");
                coupon_text2.setText("下单立减" + bean.getPrice() + "元");
                // The current coupon is drawn disabled. After show_cou that is the applied coupon;
                // after a tap it is the picked one.
                coupon_back.setEnabled(show_1 ? position_1 != position : position_2 != position);
                coupon_right_text.setText("");
                coupon_praise_tag.setEnabled(true);
                coupon_praise.setEnabled(true);
            } else {
                coupon_back.setSelected(false);
                coupon_back.setEnabled(false);
                coupon_right_text.setText("不可用");
                coupon_praise_tag.setEnabled(false);
                coupon_praise.setEnabled(false);
            }
        }

        @Override
        public void initUiLitener(BaseViewHold viewHolder, final int position, final CouponBean.DataBean dataBean) {
            super.initUiLitener(viewHolder, position, dataBean);
            // coupon_back is a shared field overwritten on every bind, so this relies on setData
            // running just before for the same holder. Disabled views do not fire onClick, so
            // unusable and current coupons cannot be picked.
            coupon_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view)) {
                        show_1 = false;
                        position_2 = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        public void show_cou() {
            // Each time the dialog opens, the highlight goes back to the applied coupon.
            show_1 = true;
            notifyDataSetChanged();
            if (customDialog_Coupon == null)
                customDialog_Coupon = new CustomDialog(getContext(), DialogMode.View_Bottom, dialog_view_12);
            customDialog_Coupon.show();
        }

        private String getID() {
            // position_2 must be a valid index into the data list.
            return getData_list().get(position_2).getCoupon_id();
        }

        public void sure() {
            customDialog_Coupon.dismiss();
            // When the picked coupon is already the applied one, no request is sent.
            if (position_2 == position_1) return;
            showLoadLayout("使用优惠券...");
            // On status "y" the server's card id and price are written into the order, position_1
            // follows position_2, and the prices are recalculated. Otherwise the applied coupon
            // stays as it was.
            DataLoad.newInstance().getRetrofitCall().set_coupon(getID(), IndentActivity.this.dataBean.getOrder_num(), XtApp.getXtApp().getGuid()).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean success, ResponseBody body) throws Exception {
                    hindLoadLayout();
                    if (success) {
                        JSONObject object = new JSONObject(body.string());
                        String status = object.getString("status");
                        if (status.equals("y")) {
                            JSONObject object2 = object.getJSONObject("data");
                            int card_id = object2.getInt("card_id");
                            int card_price = object2.getInt("card_price");
                            //修改的是当前dataBean的优惠券和价格
                            IndentActivity.this.dataBean.setApp_card_id(card_id);
                            IndentActivity.this.dataBean.setApp_card_price(card_price);
                            position_1 = position_2;
                            setCostData();
                        }
                    }
                }
            });
        }

        @Override
        public void flush(List<CouponBean.DataBean> data_list) {
            // Example: select flags [0, 1, 1] set both positions to 1, because the loop breaks at
            // the first match; with no flag set, both stay -1.
            position_1 = position_2 = -1;
            for (int i = 0; i < data_list.size(); i++) {
                if (data_list.get(i).getSelect() == 1) {
                    position_1 = position_2 = i;
                    break;
                }
            }
            super.flush(data_list);
        }
    }

    /**
     * Cancels and nulls both objects, so a later initStatTime would build fresh ones.
     */
    private void endTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so the handler does not keep counting down for a destroyed activity.
        endTimer();
    }
}
