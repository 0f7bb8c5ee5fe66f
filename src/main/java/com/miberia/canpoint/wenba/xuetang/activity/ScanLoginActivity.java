/*
 * Confirms a desktop login from a scanned QR token. The token arrives as login_scan_content, and
 * the screen closes at once if is_String rejects it. On confirm, a logged-in user's guid and the
 * token are posted to scan_login_2. A status of "y" closes the screen with a success toast;
 * anything else reports the code as invalid.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.os.Bundle;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.AddressUri;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 扫码登录：确认在电脑端登录
 */
public class ScanLoginActivity extends BaseActivity {

    private String login_scan_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanlogin);
        login_scan_content = getIntent().getStringExtra("login_scan_content");
        if (!is_String(login_scan_content)) {
            finish();
            // The early return skips the title setup because the activity is already finishing.
            return;
        }
        fdTextView(R.id.bar_center).setText("扫码登录");
    }

    public void clickUi(View view) {
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left:
            // Back and cancel share one branch; both just close without telling the server.
            case R.id.login_cancel:
                finish();
                break;
            case R.id.login_sure:
                if (isLogin()) {
                    initSure(view);
                }
                break;
        }
    }

    private void initSure(final View view) {
        Map<String, String> map = new HashMap<>();
        map.put("token", login_scan_content);
        map.put("guid", XtApp.getXtApp().getGuid());
        // The confirm button is disabled while the request runs so repeated taps cannot send the
        // token twice. It is enabled again in the callback.
        view.setEnabled(false);
        showLoadLayout("正在登录...");
        DataLoad.newInstance().getRetrofitCall().post(AddressUri.scan_login_2, map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean success, ResponseBody data) throws Exception {
                hindLoadLayout();
                view.setEnabled(true);
                // The short-circuit keeps data.string() from being read when the request failed.
                // Both a failure and a status other than "y" show the invalid-code toast and keep
                // the screen open.
                if (success && new JSONObject(data.string()).getString("status").equals("y")) {
                    ToastUtils.makeText(ScanLoginActivity.this, "登录成功");
                    finish();
                } else {
                    ToastUtils.makeText(ScanLoginActivity.this, "当前二维码无效");
                }
            }
        });
    }
}
