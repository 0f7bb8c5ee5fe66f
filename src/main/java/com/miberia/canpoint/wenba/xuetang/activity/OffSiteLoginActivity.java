/*
 * Tells the user the account was signed in on another device and offers two buttons: one opens
 * LoginActivity and closes this screen, the other just closes it.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.os.Bundle;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

/**
 * 帐号在其他设备登录
 */
public class OffSiteLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offsitelogin);
    }

    public void clickUi(View view) {
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.login_again://重新登录
                intent(LoginActivity.class);
                // Finishing after starting the login screen keeps this notice out of the back
                // stack.
                finish();
                break;
            case R.id.login_cancel:
                finish();
                break;
        }
    }
}
