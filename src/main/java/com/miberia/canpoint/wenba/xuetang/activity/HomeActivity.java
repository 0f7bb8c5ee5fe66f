/*
 * Hosts three tab fragments switched by home_group, sets the status-bar colour for each tab, shows
 * the new-user and coupon dialogs, and asks for two back presses to exit. list_fragment and
 * RADIO_ID share the same index order, and old_position records which fragment is visible. A Timer
 * posts message 2 to handler_callBack every 10 seconds, and on that message only_login checks for
 * a login on another device while show_vip may open BulletFrameActivity. onCreate builds the views
 * and fragments before showFragent(0), and onDestroy cancels the timer.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.AccountNumber1Activity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.find.FindFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.micro.MicroFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.MineFragment;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;
import com.miberia.canpoint.wenba.xuetang.zxing.ZxingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup home_group;
    /**
     * The index order must match initFragment: 0 micro, 1 find, 2 mine. Only the last index gets
     * the theme status-bar colour.
     */
    private final int[] RADIO_ID = {R.id.home_one, R.id.home_three, R.id.home_four};
    private List<BaseFragment> list_fragment = new ArrayList<>();
    /**
     * -1 means no fragment has been shown yet, so showFragent then only adds one and hides
     * nothing.
     */
    private int old_position = -1;
    private int ui_theme_color, white;
    private Window window;
    /**
     * Set by the first back press and reset to false by message 1 five seconds later.
     */
    private boolean is_close;
    /**
     * Created on the main thread, so messages that the Timer thread sends are handled on the main
     * thread. Message 1 ends the back-press window, and message 2 runs the login check and the
     * package pop-up.
     */
    private Handler handler_callBack = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    is_close = false;
                    break;
                case 2:
                    only_login();
                    show_vip();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        window = getWindow();
        init();
        initFragment();
        // This call does not check a radio button, so onCheckedChanged and replace do not run for
        // the first tab here.
        showFragent(0);
        UriUtils.newInstance().user_message(XtApp.getXtApp().getGuid(), null);
        startTime();
        initCoupon();
    }

    //新人弹窗
    private void initCoupon() {
        // The new-user dialog is shown only when isUser returns false.
        if (!isUser()) {
            View inflate = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_view_13, null);
            CustomDialog customDialog = new CustomDialog(HomeActivity.this, DialogMode.View_Center, inflate);
            customDialog.show();
            inflate.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view)) {
                        customDialog.dismiss();
                    }
                }
            });
            inflate.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view)) {
                        intent(AccountNumber1Activity.class);
                        customDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // home_tag defaults to 0 and must be 0 to 2 to index RADIO_ID. check only fires
        // onCheckedChanged when that button is not already checked.
        int home_tag = intent.getIntExtra("home_tag", 0);
        home_group.check(RADIO_ID[home_tag]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset to 0 before the dialog is shown, so each time it is set to 1 the
        // coupon dialog appears once.
        if (XtApp.getXtApp().getCoupon_sta() == 1) {
            XtApp.getXtApp().setCoupon_sta(0);
            View inflate = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_view_14, null);
            CustomDialog customDialog = new CustomDialog(HomeActivity.this, DialogMode.View_Center, inflate);
            TextView text1 = fdTextView(inflate, R.id.view_text1);
            TextView text2 = fdTextView(inflate, R.id.view_text2);
            text1.setText("恭喜！");
            // The amount is appended as a coloured span between the plain text parts.
            text1.append(InputUtils.getTextColor(this, "20", R.color.red));
            text1.append("元代金券已放入你的帐户，30天内有效，下单可立减20元。");
            text2.setText("可在 ");
            text2.append(InputUtils.getTextColor(this, "我-我的优惠券", R.color.cost));
            text2.append(" 中查看");
            inflate.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewUtils.isClick(view)) {
                        customDialog.dismiss();
                    }
                }
            });
            customDialog.show();
        }
    }

    private void init() {
        home_group = fdRadioGroup(R.id.home_group);
        home_group.setOnCheckedChangeListener(this);
        ui_theme_color = ContextCompat.getColor(this, R.color.mine_theme_coloe);
        white = ContextCompat.getColor(this, R.color.white);
    }

    private void initFragment() {
        list_fragment.add(MicroFragment.newInstance());
        list_fragment.add(FindFragment.newInstance());
        list_fragment.add(MineFragment.newInstance());
    }

    private void showFragent(int position) {
        // Selecting the tab that is already shown does nothing.
        if (position == old_position) {
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment that was added before is shown again and the previous one is hidden, so
        // fragments keep their state and are never replaced.
        if (list_fragment.get(position).isAdded()) {
            beginTransaction.show(list_fragment.get(position)).hide(list_fragment.get(old_position));
        } else {
            // The first visit to a tab adds its fragment into home_layout, and the old one is
            // hidden only if a tab was showing before.
            beginTransaction.add(R.id.home_layout, list_fragment.get(position));
            if (old_position >= 0) {
                beginTransaction.hide(list_fragment.get(old_position));
            }
        }
        beginTransaction.commit();
        old_position = position;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked id to its index. For example, R.id.home_four gives 2, which shows
        // MineFragment and calls replace(true).
        for (int position = 0; position < RADIO_ID.length; position++) {
            if (i == RADIO_ID[position]) {
                showFragent(position);
                replace(position == RADIO_ID.length - 1);
                break;
            }
        }
    }

    private void replace(boolean is_theme) {
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (is_theme) {
            window.setStatusBarColor(ui_theme_color);
        } else {
            window.setStatusBarColor(white);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scanner opens only when finishPermissions returns true for this result.
        if (PermissionsUtils.newInstance().finishPermissions(this, requestCode, permissions, grantResults)) {
            ZxingUtils.newInstance().openScan(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10000 are passed to ZxingUtils.endScan.
        if (requestCode == 10000) {
            ZxingUtils.newInstance().endScan(this, requestCode, data, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press starts a 5000 ms window and consumes the event by returning true. A
        // second press inside that window, or any other key, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !is_close) {
            is_close = true;
            handler_callBack.sendEmptyMessageDelayed(1, 5000);
            ToastUtils.makeText(this, "再按一次返回键退出");
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /////////////////////////////////////////重复登录
    private Timer timer;
    private TimerTask timerTask;

    /**
     * 时间循环
     */
    private void startTime() {
        // TimerTask runs on the Timer's own thread, so it only sends a message and the real work
        // happens in handler_callBack.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler_callBack.sendEmptyMessage(2);
            }
        };
        //每个10秒执行一次
        timer.schedule(timerTask, 10000, 10000);
    }

    @Override
    protected void onDestroy() {
        // Both are cancelled and set to null so no message 2 is scheduled after the activity is
        // destroyed.
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void only_login() {
        // The request is sent only when isUser returns true, with the stored guid and sameid as
        // form fields.
        if (isUser()) {
            Map<String, String> map = new HashMap<>();
            map.put("guid", XtApp.getXtApp().getGuid());
            map.put("sameid", XtApp.getXtApp().getSameid());
            DataLoad.newInstance().getRetrofitCall().post("live?action=live.samelogin", map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.getString("status");
                            if (status.equals("y")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                int same = data.getInt("same");
                                // When the server reports same == 1, the user data is cleared and
                                // OffSiteLoginActivity is opened. Any other value does nothing.
                                if (same == 1) {
                                    XtApp.getXtApp().clearUserData();
                                    intent(OffSiteLoginActivity.class);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    //展示套餐
    private void show_vip() {
        // Runs on every 10-second tick, so the stored time below is what limits how often the
        // pop-up opens.
        DataLoad.newInstance().getRetrofitCall().get("https://api.edu-portal.example/member?action=member.popinfo").enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_cache, ResponseBody bean) throws Exception {
                JSONObject jsonObject = new JSONObject(bean.string());
                String status = jsonObject.getString("status");
                if (status.equals("y")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String vip_image = data.getString("app_image");
                    String vip_image1 = data.getString("app_image1");
                    int vip_id = data.getInt("id");
                    int time = data.getInt("rate");
                    // The last time the pop-up was shown is stored under the package id in the
                    // bulletFrame store, and is 0 if it was never shown.
                    Long message_time = ShareHelper.newInstance().init(HomeActivity.this, ShareMode.bulletFrame).getLong("" + vip_id, 0);
                    // rate is in hours and is converted to milliseconds; for example, rate 24
                    // gives 86,400,000 ms. A package with no stored time is shown at once.
                    if (TimeUtils.newInstance().newTimeMillis() > message_time + (time * 60 * 60 * 1000L)) {
                        // The current time is saved before launching, so the next tick does not
                        // open the pop-up again inside the rate window.
                        ShareHelper.newInstance().build(HomeActivity.this, ShareMode.bulletFrame).put("" + vip_id, TimeUtils.newInstance().newTimeMillis()).builder();
                        intent(new Intent(HomeActivity.this, BulletFrameActivity.class).putExtra("vip_image=", vip_image).putExtra("vip_image1", vip_image1).putExtra("vip_id", vip_id));
                    }
                }
            }
        });
    }
}
