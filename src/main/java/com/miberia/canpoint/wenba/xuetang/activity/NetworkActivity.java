/*
 * Shown when there is no network connection. Back closes it. Retry closes it only once SystemUtils
 * reports a connection; otherwise it shows a toast asking the user to check the network settings.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.os.Bundle;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.system.SystemUtils;

/**
 * 无网络
 */
public class NetworkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        fdTextView(R.id.bar_center).setText("网络连接");
    }

    public void clickUi(View view) {
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.network_again://重新加载
                // Finishing returns the user to the screen that opened this one, now that the
                // network is available.
                if (SystemUtils.newInstance().isNetwork(this)) {
                    finish();
                } else {
                    ToastUtils.makeText(this, "网络未连接，请检查网络设置");
                }
                break;
        }
    }
}
