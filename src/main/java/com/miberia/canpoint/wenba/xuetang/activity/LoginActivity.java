/*
 * Logs a user in with phone number and password. clickUi validates the input, and when the network
 * is available initLogin posts the credentials. A succeed value of 1 yields a guid, which initBind
 * binds to this device. Only then is the guid stored on the app, user details requested and the
 * screen closed with RESULT_OK. When the screen is started with login_tag 2, a successful login
 * also opens the scan-login confirmation screen and forwards login_scan_content.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.AccountNumber1Activity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.CodeNumberUtils;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.PhoneUtils;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.AddressUri;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 登录
 * login_tag 2：扫码登录，登录后进入确认页
 */
public class LoginActivity extends BaseActivity {

    private EditText phone_num;
    private EditText re_pw;
    /**
     * Read from the intent and defaults to 0. Only the value 2 changes behaviour, in initBind.
     */
    private int login_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtlogin);
        login_tag = getIntent().getIntExtra("login_tag", 0);
        fdTextView(R.id.bar_center).setText("登录");
        phone_num = fdEditText(R.id.phone_num);
        re_pw = fdEditText(R.id.re_pw);
    }

    public void clickUi(View view) {
        // Any click that ViewUtils.isClick rejects is ignored.
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.login:
                String phone = phone_num.getText().toString().trim();
                String pw = re_pw.getText().toString().trim();
                // Checks run in order: phone format, then a non-empty trimmed password, then
                // isNetwork. The first failing check stops the login.
                if (!PhoneUtils.isMobil(phone)) {
                    ToastUtils.makeText(this, "手机号码错误");
                } else if (pw.length() == 0) {
                    ToastUtils.makeText(this, "请输入密码");
                } else if (isNetwork()) {
                    initLogin(phone, pw);
                }
                break;
            case R.id.goRegister:
                // Registration and forgotten password open the same account screen and differ only
                // in the CodeNumberUtils mode passed as code_number_tag.
                intentNum(AccountNumber1Activity.class, "code_number_tag", CodeNumberUtils.registration);
                break;
            case R.id.forget_pw:
                intentNum(AccountNumber1Activity.class, "code_number_tag", CodeNumberUtils.replace_phone_true);
                break;
        }
    }

    private void initLogin(String phone, String pw) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", phone);
        map.put("pass", pw);
        showLoadLayout("正在登录...");
        DataLoad.newInstance().getRetrofitCall().post(AddressUri.login, map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean success, ResponseBody data) throws Exception {
                // The loading layout is hidden on every outcome. A failed request does nothing
                // further here.
                hindLoadLayout();
                if (success) {
                    JSONObject json = new JSONObject(data.string());
                    JSONObject status = json.getJSONObject("status");
                    // getJSONObject and getInt throw when a key is missing, and that exception
                    // leaves onSuccess, which is declared to throw.
                    if (status.getInt("succeed") == 1) {
                        initBind(json.getJSONObject("data").getString("guid"));
                    } else {
                        String message = status.optString("message");
                        // Falls back to a generic failure text whenever is_String rejects the
                        // server message.
                        ToastUtils.makeText(LoginActivity.this, is_String(message) ? message : "登录失败");
                    }
                }
            }
        });
    }

    //绑定本设备登录，再保存用户
    private void initBind(final String guid) {
        UriUtils.newInstance().bindLogin(this, guid, new UriUtils.BindLogin() {
            @Override
            public void callback(boolean is_not_null, String s) throws Exception {
                // The guid is stored only when binding reports a non-null result, so a failed bind
                // leaves the saved guid untouched and the screen open.
                if (is_not_null) {
                    XtApp.getXtApp().setGuid(guid);
                    // Passing null as the callback requests the user details without waiting for
                    // the result here.
                    UriUtils.newInstance().user_message(guid, null);
                    ToastUtils.makeText(LoginActivity.this, "登录成功");
                    if (login_tag == 2) {
                        // Forwards the scanned token so ScanLoginActivity can confirm the desktop
                        // login. This screen still finishes right after.
                        intentString(ScanLoginActivity.class, "login_scan_content", getIntent().getStringExtra("login_scan_content"));
                    }
                    // RESULT_OK tells the caller that a login completed.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        });
    }
}
