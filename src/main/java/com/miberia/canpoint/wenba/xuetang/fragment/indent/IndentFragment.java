/*
 * Runs an order confirmation screen. It shows the order details from a serialized
 * IndentBean.DataBean, counts down a 15-minute payment window, and fetches the user's balances to
 * choose between paying fully from balance and paying the remainder through Alipay or WeChat.
 * onCreateView finds the views, adds the listeners, fills in the texts, starts the timer and
 * requests the balances. initSetCost then sets surplus_pay_num, and onClick uses it to pick the
 * payment path. The Timer thread posts ticks to the handler, which also receives Alipay results.
 * Every success path ends in pay_Success, which notifies the hosting IndentActivity, and onDestroy
 * stops the timer.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.indent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ali.alipay.AlipayIO;
import com.miberia.canpoint.wenba.ali.alipay.AlipayUtils;
import com.miberia.canpoint.wenba.wxapi.WxUtils;
import com.miberia.canpoint.wenba.xuetang.activity.DisActivity;
import com.miberia.canpoint.wenba.xuetang.activity.IndentActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.config.DoubleUtils;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessDataCall;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 *  订单的 fragment
 */

public class IndentFragment extends BaseFragment implements View.OnClickListener {
    private TextView dis_name;
    protected RadioGroup indent_pay_type;
    protected View dis_layout;

    private TextView indent_message,indent_total_cost,indent_surplus_time;
    private TextView indent_tag,indent_qp_cost,indent_me_cost,indent_hint;/* 全品币支付的文字提示*/
    private TextView surplus_pay;
    private TextView intent_dis,code_praise;
    private View bind_bean;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Seconds left to pay. The handler lowers it by one on each tick.
     */
    private int sum_time;

    //课程类型：2为套餐课程；6为超值套餐包；7为直播课程；8为提分计划；9为会员
    private final String [] COURSE_TYPR={"套餐课","超值套餐包","直播课","提分计划","会员购买"};
    /**
     * Runs parallel to COURSE_TYPR, so the order of the two arrays must match. For example, order
     * type "7" sits at index 2 and picks the label at index 2, the live course.
     */
    private final String [] INDENT_TYPE={"2","6","7","8","9"};

    protected IndentBean.DataBean dataBean;
    protected boolean indent_action;/*是否显示优惠券信息*/

    /**
     * Shown in dis_name only when the coupon section is displayed.
     */
    private String action_name;
    private String action_id;/*优惠券的id*/

    /**
     * The keys used here, including the spelling "objcet", must match the keys read in onCreate.
     */
    public static IndentFragment newInstance(IndentBean.DataBean dataBean,boolean indent_action,String name,String action_id){
        Bundle bundle=new Bundle();
        IndentFragment baseFragment=new IndentFragment();

        bundle.putSerializable("objcet",dataBean);
        bundle.putBoolean("indent_action",indent_action);
        bundle.putString("action_name",name);
        bundle.putString("action_id",action_id);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        dataBean= (IndentBean.DataBean) bundle.getSerializable("objcet");
        indent_action=bundle.getBoolean("indent_action",false);
        action_name =bundle.getString("action_name");
        action_id=bundle.getString("action_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated once and then reused whenever the view is recreated.
        if (viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_indent, container, false);
        }

        // init has to run first, because every later step uses the views it finds.
        init();
        initListener();
        initSetData();
        initStatTime();
        initNet();

        return viewFragment;
    }

    private void init(){
        dis_name=fdTextView(viewFragment,R.id.dis_name);
        indent_pay_type=fdRadioGroup(viewFragment,R.id.indent_pay_type);
        dis_layout=viewFragment.findViewById(R.id.dis_layout);
        indent_message=fdTextView(viewFragment,R.id.indent_message);
        indent_total_cost=fdTextView(viewFragment,R.id.indent_total_cost);
        indent_surplus_time=fdTextView(viewFragment,R.id.indent_surplus_time);
        indent_tag=fdTextView(viewFragment,R.id.indent_tag);
        indent_qp_cost=fdTextView(viewFragment,R.id.indent_qp_cost);
        indent_me_cost=fdTextView(viewFragment,R.id.indent_me_cost);
        indent_hint=fdTextView(viewFragment,R.id.indent_hint);
        surplus_pay=fdTextView(viewFragment,R.id.surplus_pay);

        intent_dis=fdTextView(viewFragment,R.id.intent_dis);
        code_praise=fdTextView(viewFragment,R.id.code_praise);

        bind_bean=viewFragment.findViewById(R.id.bind_bean);
    }

    private void initListener(){
        viewFragment.findViewById(R.id.next_click).setOnClickListener(this);
        dis_layout.setOnClickListener(this);
    }

    private void initSetData(){
        if (indent_action){/*    判断是否显示 优惠券显示   */
            // A code discount is shown only when prefer_prices is non-empty and not "0". Otherwise
            // the coupon prompt intent_dis is shown, and onClick requires that prompt to be
            // visible before it opens the coupon picker.
            if (is_String(dataBean.getPrefer_prices()) && !dataBean.getPrefer_prices().equals("0")) {  //优惠码优惠 如果有值  则显示
                intent_dis.setVisibility(View.GONE);
                code_praise.setVisibility(View.VISIBLE);
                if (indent_action)
                    code_praise.setText("-" + cost_tag + DoubleUtils.sub_reduce(Double.valueOf(inputNum(dataBean.getPrefer_prices()))));/* 获取数值 去掉 .00*/
            }else {
                intent_dis.setVisibility(View.VISIBLE);
                code_praise.setVisibility(View.GONE);
            }
        }
        // The whole coupon row is hidden when the order is not flagged for coupons.
        dis_layout.setVisibility(indent_action?View.VISIBLE:View.GONE);

        if (indent_action && is_String(action_name)){
            dis_name.setText(action_name);
        }
        //会员 特殊处理
        if (!dataBean.getOrder_type().equals("9")){
            indent_message.setText("课程类型：");
            for (int type_index=0;type_index<INDENT_TYPE.length;type_index++) {
                if (INDENT_TYPE[type_index].equals(dataBean.getOrder_type())){
                    indent_message.append(COURSE_TYPR[type_index]);
                    break;
                }
            }
            indent_message.append("\n课程名称："+inputString(dataBean.getOrder_name()) + "\n课程价格：");
        }else {
            indent_message.setText("会员名称：" + dataBean.getOrder_name() + "\n会员价格：");
        }
        // Both branches end with a price prefix, so the listed price is appended here for either
        // kind of order.
        indent_message.append(cost_tag+inputNum(dataBean.getOrder_mprice()));/* 获取数值 去掉 .00*/
        if (is_String(dataBean.getCourse_startime()))
            indent_message.append("\n上课时间："+dataBean.getCourse_startime());

        indent_total_cost.setText("总计："+cost_tag+inputNum(dataBean.getOrder_mprice()));/* 获取数值 去掉 .00*/
    }

    private void initStatTime(){
        // The timer and task are created only if absent, so a later call reuses the existing
        // objects.
        if (timer==null) {
            timer = new Timer();
        }

        if (timerTask==null){
            timerTask=new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(hand_time);
                }
            };
        }

        // 900 seconds is 15 minutes. The task runs with no delay and then every 1000 ms. The first
        // tick fires at once and lowers the count to 899, so the display starts at 899.
        sum_time=900;/*  支付倒计时（秒）*/
        timer.schedule(timerTask,0,1000);
    }

    /**
     * Separates countdown ticks from every other message, all of which fall to the Alipay branch
     * below.
     */
    private final int hand_time=1;
    /**
     * The TimerTask runs on the Timer's own thread, so it posts here, and this handler updates the
     * views on the thread that created the fragment.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case hand_time:
                    sum_time--;

                    // When the count reaches 0, on the 900th tick, the user sees a toast, the
                    // timer stops, and the host activity closes.
                    if (sum_time>0) {
                        indent_surplus_time.setText("请在"+ TimeUtils.newInstance().getTimeContent(sum_time)+ "内完成支付，过期订单自动取消");
                    }else {
                        ToastUtils.makeText(getActivity(),"订单已过期，请重新购买！");
                        endTimer();
                        getActivity().finish();
                    }
                    break;
                default:
                    // Any message other than a tick is treated as an Alipay result, because
                    // openAlipay receives this handler. Only a successful result calls
                    // pay_Success.
                    AlipayUtils.newInstance().endAlipay(getActivity(),msg, new AlipayIO() {
                        @Override
                        public void callback(boolean is_success) {
                            if (is_success){
                                pay_Success();
                            }
                        }
                    });
                    break;
            }
        }
    };

    private void initNet(){
        showLoadLayout("全品币刷新...");
        // Balances are requested for this order number. The loading layout is hidden before the
        // result is checked, so it also clears on failure.
        UriUtils.newInstance().quanpin_Bean(getActivity(),inputString(dataBean.getOrder_num()),new SuccessDataCall() {
            @Override
            public void callback(boolean is_Success, String request) throws Exception {
                hindLoadLayout();
                if (is_Success){
                    JSONObject jsonObject=new JSONObject(request);
                    jsonObject=jsonObject.getJSONObject("data");
                    Double u_rpoint,u_frozen,u_money;
                    // All three values arrive as strings and are parsed to Double. The coin
                    // balance is cached on the user bean, and the cash and frozen amounts go to
                    // initSetCost.
                    u_rpoint=Double.valueOf(jsonObject.getString("u_rpoint"));/*用户全品币余额*/
                    u_frozen=Double.valueOf(jsonObject.getString("u_frozen"));/*用户冻结余额*/
                    u_money=Double.valueOf(jsonObject.getString("u_money"));/*用户真实余额*/
                    /*存放全品币余额*/
                    XtApp.getXtApp().getUserBean().setU_rpoint(u_rpoint+"");
                    initSetCost(u_money,u_frozen);
                }
            }
        });
    }

    /**
     * Holds the amount still owed after the balance; 0 means the balance covers the order. It
     * starts at 0, so a click made before the balance response arrives takes the balance path.
     */
    private double surplus_pay_num=0;
    private String cost_tag="¥";
    private void initSetCost(Double u_money,Double u_frozen){
        Double course_prece=Double.valueOf(inputNum(dataBean.getOrder_price()));/*需要的总共花费*/
        // A positive result from sub_reduce shows the remainder together with the Alipay/WeChat
        // choices. For example, a result of 70 shows "¥70.0", because a double appends with one
        // decimal place.
        surplus_pay_num=DoubleUtils.sub_reduce(course_prece,u_money);
        if (surplus_pay_num>0){
            surplus_pay.setVisibility(View.VISIBLE);
            indent_pay_type.setVisibility(View.VISIBLE);
            indent_qp_cost.setText("-"+cost_tag+u_money);

            surplus_pay.setText("还需支付：");
            surplus_pay.append(InputUtils.getTextColor(getActivity(),cost_tag+surplus_pay_num, R.color.cost));/* 获取数值 去掉 .00*/
            indent_hint.setText("支付宝支付：");
            indent_hint.append(InputUtils.getTextColor(getActivity(),cost_tag+surplus_pay_num,R.color.cost));/* 获取数值 去掉 .00*/
        }else {
            surplus_pay.setVisibility(View.GONE);
            indent_pay_type.setVisibility(View.GONE);

            // Any non-positive result is forced to 0, so onClick's equality check selects balance
            // payment.
            surplus_pay_num=0;
            indent_qp_cost.setText("-"+cost_tag+DoubleUtils.sub_reduce(course_prece));/* 获取数值 去掉 .00*/
            indent_hint.setText("全品币支付：");
            indent_hint.append(InputUtils.getTextColor(getActivity(),cost_tag+DoubleUtils.sub_reduce(course_prece), R.color.cost));/* 获取数值 去掉 .00*/
        }

        indent_tag.setText("（可用余额"+u_money+"元）");
        // The frozen-amount row appears only when some funds are frozen.
        if (u_frozen>0){
            bind_bean.setVisibility(View.VISIBLE);
            indent_me_cost.setText("冻结金额"+u_frozen+"元");
        }else {
            bind_bean.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The click proceeds only when ViewUtils.isClick accepts the view.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.next_click:
                    initPay(v,surplus_pay_num==0);
                    break;
                case R.id.dis_layout:
                    // The coupon picker opens only when no code discount is shown and both the
                    // coupon id and the order number are non-empty. It is started from the host
                    // activity, so request code 26 comes back to that activity and not to this
                    // fragment.
                    if (intent_dis.getVisibility()==View.VISIBLE && is_String(action_id) && is_String(dataBean.getOrder_num())) {
                        Intent intent = new Intent(getActivity(), DisActivity.class);
                        intent.putExtra("indent_num", dataBean.getOrder_num());/*存放订单的id*/
                        intent.putExtra("action_id", action_id);/*之前使用的优惠券id*/
                        getActivity().startActivityForResult(intent, 26);
                    }
                    break;
            }
        }
    }

    private void initPay(View view,boolean is_quanpin){/*true 全品币支付 false 支付宝 微信支付*/
        if (is_quanpin){
            // The button stays disabled while the balance payment request is in flight, and the
            // callback enables it again.
            view.setEnabled(false);
            Map<String,String> map=new HashMap<>();
            map.put("oid",dataBean.getOrder_num());/*订单编号*/
            map.put("guid", XtApp.getXtApp().getGuid());
            showLoadLayout("全品币购买...");
            DataLoad.newInstance().getRetrofitCall().post("pay/index/index?action=pay.paypoint",map).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean ifSuccess, ResponseBody responseBody) throws Exception {
                    view.setEnabled(true);
                    hindLoadLayout();
                    if (ifSuccess){
                        /*
                        *   全品币 支付的类型
                        *   成功： 直接返回   {"status":"y","data":{"info":"成功"}}
                        *   失败  :{"status":"n","error":{"errorMsg":"支付失败"}}
                        */
                        JSONObject jsonObject=new JSONObject(responseBody.string());
                        String status=jsonObject.getString("status");
                        // The server's info text is always shown as a toast, but pay_Success runs
                        // only when it equals the exact success text.
                        if (status.equals("y")){
                            String info;
                            info=jsonObject.getJSONObject("data").getString("info");

                            ToastUtils.makeText(getActivity(),info);
                            if (info.equals("支付成功"))
                                pay_Success();
                        }else if (status.equals("n")){
                            String errorMsg=jsonObject.getJSONObject("error").getString("errorMsg");
                            ToastUtils.makeText(getActivity(),is_String(errorMsg)?errorMsg:"支付失败");
                        }
                    }
                }
            });
        }else {/*支付宝 微信支付*/
            // Alipay is used only when its radio button is checked. Any other state, including no
            // selection, sends pay_type 3 for WeChat.
            boolean is_ali=indent_pay_type.getCheckedRadioButtonId()==R.id.indent_pay_zfb;
            Map<String,String> map=new HashMap<>();
            map.put("guid", XtApp.getXtApp().getGuid());// guid:用户标识guid*1
            map.put("ordernum",dataBean.getOrder_num());//ordernum 订单号*1
            map.put("type",dataBean.getOrder_type());// 课程类型：2为套餐课；6为超值套餐包；7为直播课；8为提分计划；9为会员（传数字）*1
            if (is_ali)
                map.put("pay_type","2");// pay_type 支付方式：2阿里支付；3微信支付*1
            else
                map.put("pay_type","3");// pay_type 支付方式：2阿里支付；3微信支付*1
            showLoadLayout("支付中...");
            DataLoad.newInstance().getRetrofitCall().post("pay/index/index?action=pay.newfrozenmoney",map).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean ifSuccess, ResponseBody responseBody) throws Exception {
                    view.setEnabled(true);
                    hindLoadLayout();
                    if (ifSuccess){
                        JSONObject jsonObject=new JSONObject(responseBody.string());
                        String status=jsonObject.getString("status");
                        if (status.equals("y")){
                            JSONObject obj=jsonObject.getJSONObject("data");
                            // Alipay receives the "private" string and this handler, whose default
                            // branch later gets the payment result. WeChat receives the "wxpay"
                            // object instead.
                            if (is_ali){
                                String zfb_content=obj.getString("private");
                                if (is_String(zfb_content))
                                    AlipayUtils.newInstance().openAlipay(getActivity(),zfb_content,handler);
                            }else {/*微信支付*/
                                obj=obj.getJSONObject("wxpay");
                                if (obj!=null){
                                    WxUtils.newInstance().openWxpay(obj);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /*支付成功后 通知所在的 IndentActivity*/
    private void pay_Success(){
        // The host is notified only when it is an IndentActivity. With any other host nothing
        // happens.
        if (getActivity() instanceof IndentActivity) {
            ((IndentActivity) getActivity()).pay_Success();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no ticks reach the handler after the fragment is destroyed.
        endTimer();
    }

    /**
     * Both the task and the timer are cancelled and set to null. A second call, whether from the
     * expiry branch or from onDestroy, therefore does nothing.
     */
    private void endTimer(){
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask!=null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

}
