/*
 * Drives a daily sign-in screen. On creation it fires four independent requests that fill in
 * today's sign-in state, the streak length, the exchange and lottery counts, and a list of past
 * sign-in records. Taps routed through clickUi then sign in, exchange 25 points for a lottery
 * chance after a confirm dialog, or draw the lottery. These responses overwrite the shared
 * counters sign_daynum and lnum and reuse one customDialog, whose background, button image and
 * text each path resets before showing it. A lottery result picks a wheel slot from two returned
 * numbers, spins sign_down onto it, and only after the spin shows the result and reloads the
 * records.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.home.SignDayBean;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SignActivity extends BaseActivity {

    /**
     * Views are looked up once in init and then updated from network callbacks, so init must run
     * before any request is sent.
     */
    private TextView sign_day_num, sign_morn_num, convert_num, luck_draw_num, sign_dilog_content;
    private View day_sign_false, day_sign_true, sign_lottery, sign_convert, sign_down, dialog_view_7;
    private ImageView sign_image, sign_dialog_back, sign_dialog_click;
    private RecyclerView reycler;
    private SignDay_adapter signDay_adapter;
    private CustomDialog customDialog, customDialog_convert;
    /**
     * Bonus label for each streak day, indexed by streak minus one: a streak of 3 selects index 2,
     * "+6". The seventh entry is empty, so a streak of 7 appends nothing.
     */
    private final String[] dou_num = new String[]{"+2全品豆", "+4全品豆", "+6全品豆", "+8全品豆", "+10全品豆", "+12全品豆", ""};
    /**
     * sign_daynum holds the last streak read from the server. lnum holds the current lottery
     * count, kept in step by initLottery_num so a sign-in can add its new chances to it.
     */
    private int sign_daynum, lnum;
    /**
     * Streak images indexed directly by streak length, 0 to 7; lengths above 7 are clamped or fall
     * back to index 0 by the callers.
     */
    private int[] signImage = {R.mipmap.sign_0, R.mipmap.sign_1, R.mipmap.sign_2
            , R.mipmap.sign_3, R.mipmap.sign_4, R.mipmap.sign_5
            , R.mipmap.sign_6, R.mipmap.sign_7};
    /**
     * One interpolator shared by every wheel spin, so each spin slows down toward its stop angle.
     */
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private int item_layout = R.layout.adapter_activity_sign;

    /**
     * Setup order matters: the layout must be set before init looks up views, and initNet's
     * callbacks write into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tranStatusBar();
        setContentView(R.layout.activity_sign);
        init();
        initListener();
        initNet(SlideCallMode.FRIST);
    }

    /**
     * Looks up the page views and builds the shared centre dialog from dialog_view_7. The rules,
     * sign-in and lottery paths all reuse this one dialog.
     */
    private void init() {
        TextView right = fdTextView(R.id.bar_right);
        right.setText("签到规则");
        right.setTextColor(ContextCompat.getColor(this, R.color.white));
        findViewById(R.id.sign_receipt_top).bringToFront();

        day_sign_false = findViewById(R.id.day_sign_false);
        day_sign_true = findViewById(R.id.day_sign_true);
        sign_day_num = fdTextView(R.id.sign_day_num);
        sign_morn_num = fdTextView(R.id.sign_morn_num);
        sign_image = fdImageView(R.id.sign_image);

        convert_num = fdTextView(R.id.convert_num);
        sign_lottery = findViewById(R.id.sign_lottery);
        sign_convert = findViewById(R.id.sign_convert);
        // The exchange button stays disabled until initConvert_num learns the exchange count.
        sign_convert.setEnabled(false);
        // The tag starts as Boolean false so the cast in clickUi never sees a null tag before the
        // lottery count arrives.
        sign_lottery.setTag(false);
        luck_draw_num = fdTextView(R.id.luck_draw_num);

        sign_down = findViewById(R.id.sign_down);

        //签到弹框
        dialog_view_7 = fdLayout(R.layout.dialog_view_7);
        customDialog = new CustomDialog(this, DialogMode.View_Center, dialog_view_7);
        sign_dialog_back = fdImageView(dialog_view_7, R.id.sign_dialog_back);
        sign_dialog_click = fdImageView(dialog_view_7, R.id.sign_dialog_click);
        sign_dilog_content = fdTextView(dialog_view_7, R.id.sign_dilog_content);

        //签到日期记录
        reycler = fdRecyclerView(R.id.reycler);
        signDay_adapter = new SignDay_adapter(this, item_layout);
        reycler.setAdapter(signDay_adapter);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        reycler.setNestedScrollingEnabled(false);
        reycler.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * The dialog's single button only closes it, whichever content it is showing.
     */
    private void initListener() {
        sign_dialog_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * The four requests are enqueued one after another without waiting, so their callbacks may
     * update the page in any order. callMode only affects the loading layout shown for the record
     * list.
     */
    private void initNet(SlideCallMode callMode) {
        initNetSign();
        initNetSignNum();
        initNetLuckDraw();
        initNetSignDayData(callMode);
    }

    //初始化签到状态
    private void initNetSign() {
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        DataLoad.newInstance().getRetrofitCall().get("sign/signin/is_sign/?type=all", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean success, ResponseBody bean) throws Exception {
                        JSONObject jsonObject = new JSONObject(bean.string());
                        String status = jsonObject.getString("status");
                        // "y" shows day_sign_false and hides day_sign_true; any other status shows
                        // the reverse.
                        if (status.equals("y")) {
                            day_sign_false.setVisibility(View.VISIBLE);
                            day_sign_true.setVisibility(View.GONE);
                        } else {
                            day_sign_false.setVisibility(View.GONE);
                            day_sign_true.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    //签到的详情
    private void initNetSignNum() {
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        DataLoad.newInstance().getRetrofitCall().get("sign/signin/is_contiunesign?type=all", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean success, ResponseBody bean) throws Exception {
                        JSONObject jsonObject = new JSONObject(bean.string());
                        String status = jsonObject.getString("status");
                        // Only a "y" status is handled; otherwise the streak text and image keep
                        // their layout defaults.
                        if (status.equals("y")) {
                            JSONObject jsonObject_num = jsonObject.getJSONObject("data");
                            sign_daynum = jsonObject_num.getInt("signtimes");
                            sign_day_num.setText(InputUtils.getTextColor(SignActivity.this
                                    , "你已连续签到" + sign_daynum + "天", "\\d", R.color.cost_3));
                            sign_morn_num.setText("明日签到可获得1次抽奖机会");
                            // Streaks of 1 to 7 append the next-day bonus and show the matching
                            // image. For example, 3 appends dou_num[2] ("+6…") and shows sign_3. A
                            // streak of 0, or above 7, keeps the plain text and signImage[0].
                            if (sign_daynum > 0 && sign_daynum <= dou_num.length) {
                                sign_morn_num.setText(InputUtils.getTextColor(SignActivity.this
                                        , ("明日签到可获得1次抽奖机会" + dou_num[sign_daynum - 1]), "\\d", R.color.cost_3));
                                sign_image.setImageResource(signImage[sign_daynum]);
                            } else {
                                sign_morn_num.setText(InputUtils.getTextColor(SignActivity.this
                                        , "明日签到可获得1次抽奖机会", "\\d", R.color.cost_3));
                                sign_image.setImageResource(signImage[0]);
                            }
                        }

                    }
                });
    }

    //查询抽奖次数
    private void initNetLuckDraw() {
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        DataLoad.newInstance().getRetrofitCall().post("live?action=live.exchangenum", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    // Reads the exchange count and the lottery count from the same response and
                    // passes each to its own updater.
                    @Override
                    public void onSuccess(boolean success, ResponseBody bean) throws Exception {
                        JSONObject jsonObject = new JSONObject(bean.string());
                        String status = jsonObject.getString("status");
                        if (status.equals("y")) {
                            JSONObject jsonObject_s = jsonObject.getJSONObject("data");
                            int count = jsonObject_s.getInt("count");
                            // This local lnum hides the field; the field is only set inside
                            // initLottery_num.
                            int lnum = jsonObject_s.getInt("lnum");
                            initConvert_num(count);
                            initLottery_num(lnum);
                        }

                    }
                });
    }

    //初始兑换次数
    private void initConvert_num(int count) {
        convert_num.setText("花25个全品豆兑换一次抽奖机会(" + count + "/3)");
        sign_convert.setEnabled(count < 3);
    }

    //抽奖次数都初始
    private void initLottery_num(int num) {
        lnum = num;
        luck_draw_num.setText(InputUtils.getTextColor(this, "当前有 " + num + " 次抽奖机会", "\\d", R.color.red));
        sign_lottery.setTag(num > 0);
    }

    //初始化签到记录
    private void initNetSignDayData(SlideCallMode callMode) {
        showLoadLayout(callMode);
        DataLoad.newInstance().getRetrofitCall().sign_day(XtApp.getXtApp().getGuid())
                .enqueue(new DataCallback<SignDayBean>() {
                    @Override
                    public void onSuccess(boolean success, SignDayBean bean) throws Exception {
                        hindLoadLayout();
                        if (success && bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            signDay_adapter.flush(bean.getData());
                        }
                    }
                });
    }

    /**
     * Only proceeds when ViewUtils.isClick accepts the view. Ids not listed in the switch are
     * ignored.
     */
    public void clickUi(View view) {
        if (ViewUtils.isClick(view))
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.bar_right://签到规则
                    // The rules dialog hides the text line, because the sign-in and lottery paths
                    // may have left it visible.
                    sign_dilog_content.setVisibility(View.GONE);
                    sign_dialog_back.setImageResource(R.mipmap.sign_content);
                    sign_dialog_click.setImageResource(R.mipmap.sign_iknow);
                    customDialog.show();
                    break;
                case R.id.sign_click://立即点击签到
                    initLuck_draw(view);
                    break;
                case R.id.sign_convert://花掉25个全品豆兑换一次抽奖
                    // The exchange confirm dialog is built once on first tap and reused
                    // afterwards. Only the right-hand button starts the exchange.
                    if (customDialog_convert == null) {
                        customDialog_convert = new CustomDialog(this, DialogMode.Theme_Two
                                , "确定使用25个全品豆兑换1次抽奖机会吗？", "取消", "确定", new DialogCallBack() {
                            @Override
                            public void call(DialogCallMode mode) {
                                if (mode == DialogCallMode.right) {
                                    initConvert();
                                }
                            }
                        });
                    }
                    customDialog_convert.show();
                    break;
                case R.id.sign_lottery://点击抽奖
                    // The tag is the Boolean written by init or initLottery_num, true only when
                    // the last known count was above 0.
                    if((boolean)view.getTag()){
                        initLottery(view);
                    }else{
                        ToastUtils.makeText(this,"暂时没有抽奖次数");
                    }
                    break;
            }
    }

    //进行签到操作
    private void initLuck_draw(View view) {
        view.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("issign", "1");
        // Sends the last known streak, or "1" when it is still 0, for example before
        // initNetSignNum has answered.
        map.put("signtimes", sign_daynum != 0 ? (sign_daynum + "") : "1");
        map.put("type", "app");
        showLoadLayout("正在签到...");
        DataLoad.newInstance().getRetrofitCall().post("sign/signin/user_sign", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean success, ResponseBody bean) throws Exception {
                        hindLoadLayout();
                        view.setEnabled(true);
                        JSONObject jsonObject = new JSONObject(bean.string());
                        String status = jsonObject.getString("status");
                        // A non-"y" status only shows a failure toast; the visibility of the two
                        // sign state views is left unchanged.
                        if (status.equals("y")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int num = data.getInt("signtimes");
                            int ln = data.getInt("lottoryNums");
                            sign_day_num.setText(InputUtils.getTextColor(SignActivity.this
                                    , "你已连续签到" + num + "天", "\\d", R.color.cost_3));
                            // As in initNetSignNum, streaks of 1 to 7 get the bonus text and
                            // image. Streaks above 7 keep the previous text here.
                            if (num > 0 && num <= dou_num.length) {
                                sign_morn_num.setText(InputUtils.getTextColor(SignActivity.this
                                        , ("明日签到可获得1次抽奖机会" + dou_num[num - 1]), "\\d", R.color.cost_3));
                                sign_image.setImageResource(signImage[num]);
                            }
                            // Adds the chances granted by this sign-in to the locally held count
                            // rather than asking the server again.
                            initLottery_num(lnum + ln);
                            day_sign_false.setVisibility(View.GONE);
                            day_sign_true.setVisibility(View.VISIBLE);
                            if (num > 0) {
                                // Clamps the image index to 7, so a streak of 10 still shows
                                // sign_7.
                                sign_image.setImageResource(signImage[Math.min(num, signImage.length - 1)]);
                                sign_dilog_content.setVisibility(View.VISIBLE);
                                sign_dilog_content.setText("");
                                // The success text shows the bonus for the previous streak length:
                                // a streak of 3 shows dou_num[1] ("+4…"), and 9 is clamped to
                                // dou_num[6]. A streak of 1 leaves the text empty.
                                if (num > 1)
                                    sign_dilog_content.setText(InputUtils.getTextColor(SignActivity.this
                                            , dou_num[Math.min(num - 2, dou_num.length - 1)], "\\d", R.color.cost_3));
                                sign_dialog_back.setImageResource(R.mipmap.sign_succes_back);
                                sign_dialog_click.setImageResource(R.mipmap.sign_iknow);
                                customDialog.show();
                            }
                        } else {
                            ToastUtils.makeText(SignActivity.this, "签到失败");
                        }
                    }
                });
    }

    //兑换次数
    private void initConvert() {
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        showLoadLayout("兑换抽奖次数...");
        DataLoad.newInstance().getRetrofitCall().post("live?action=live.exchange", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean success, ResponseBody bean) throws Exception {
                        hindLoadLayout();
                        JSONObject jsonObject = new JSONObject(bean.string());
                        String status = jsonObject.getString("status");
                        if (status.equals("y")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String status_ = data.getString("status");
                            if (status_.equals("y")) {
                                int num = data.getInt("num");
                                int lNum = data.getInt("lottery_number");
                                initConvert_num(num);
                                initLottery_num(lNum);
                            } else if (status_.equals("n")) {
                                String info = data.getString("info");
                                ToastUtils.makeText(SignActivity.this, !is_String(info) ? "兑换失败" : info);
                            }
                        }
                    }
                });
    }

    //抽奖
    private void initLottery(View view) {
        view.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        showLoadLayout("正在抽奖...");
        DataLoad.newInstance().getRetrofitCall().post("https://api.lottery-service.example/live?action=live.newlottery", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean success, ResponseBody bean) throws Exception {
                        view.setEnabled(true);
                        hindLoadLayout();
                        JSONObject jsonObject = new JSONObject(bean.string());
                        String status = jsonObject.getString("status");
                        if (status.equals("y")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String button = data.getString("info");
                            int lNum = data.getInt("lottery_number");
                            int rnd = data.getInt("rnum");
                            int per =   data.getInt("tnum");
                            // The remaining count is updated before the spin starts, while the
                            // result text waits for the end of the animation.
                            initLottery_num(lNum);
                            initAnimStart(rnd,per,button);
                        }
                    }
                });
    }

    //根据返回的两个数值选出转盘停止的格子
    private void initAnimStart(int range,int per,String buttonStr) {
        // This initial 13 is always overwritten by one of the branches below.
        int num_angle = 13;
        if (range < 40) {
            if (per <= 670) {
                num_angle = 12;
            } else if (per <= 920) {
                num_angle = 10;
            } else if (per <= 970) {
                num_angle = 8;
            } else if (per <= 994) {
                num_angle = 6;
            } else if (per <= 999) {
                num_angle = 4;
            } else {
                num_angle = 2;
            }
        } else if (range <= 80) {
            if (per <= 670) {
                num_angle = 11;
            } else if (per <= 920) {
                num_angle = 9;
            } else if (per <= 970) {
                num_angle = 7;
            } else if (per <= 994) {
                num_angle = 5;
            } else if (per <= 999) {
                num_angle = 3;
            } else {
                num_angle = 1;
            }
        } else if (range <= 90) {
            num_angle = 13;
        } else {
            num_angle = 14;
        }
        initAnim(num_angle, buttonStr);
    }

    //转盘共14格，先转5圈再停到目标格子
    private void initAnim(int num_angle,String buttonStr) {
        float to_start = num_angle * 360 / 14;
        float to_end = to_start + 360 * 5;
        // Rotation is about the view's own centre and always starts from 0 degrees, so each spin
        // begins from the wheel's unrotated position.
        RotateAnimation rotateAnimation = new RotateAnimation(0
                , to_end, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(decelerateInterpolator);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The result dialog appears only after the wheel stops. Slot 14 chooses the
            // sign_lottery_false background, and every other slot chooses sign_lottery_true.
            @Override
            public void onAnimationEnd(Animation animation) {
                sign_dilog_content.setVisibility(View.VISIBLE);
                sign_dilog_content.setText(buttonStr);
                sign_dialog_back.setImageResource(num_angle == 14 ? R.mipmap.sign_lottery_false : R.mipmap.sign_lottery_true);
                sign_dialog_click.setImageResource(R.mipmap.sign_sure);
                customDialog.show();
                // Reloads the records with PULL_DOWN so the new draw appears in the list.
                initNetSignDayData(SlideCallMode.PULL_DOWN);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Keeps the wheel at its final angle after the animation ends instead of snapping back.
        rotateAnimation.setFillAfter(true);
        sign_down.startAnimation(rotateAnimation);
    }

    /**
     * Binds each sign-in record to a row showing the prize text from inputNum and the time string
     * passed through remove_second. Its view fields are overwritten on every bind and hold only
     * the most recently bound row.
     */
    class SignDay_adapter extends BaseAdapter<SignDayBean.DataBean> {

        private TextView sign_content, sign_time;

        public SignDay_adapter(Context context, int layoutID) {
            super(context, layoutID);
        }

        @Override
        protected void setData(BaseViewHold hold, int position, SignDayBean.DataBean dataBean) {
            sign_content = hold.fdTextView(R.id.sign_content);
            sign_time = hold.fdTextView(R.id.sign_time);
            sign_content.setText(inputNum(dataBean.getPrize()));
            sign_time.setText(TimeUtils.newInstance().remove_second(inputString(dataBean.getAdd_time())));
        }
    }

}
