/*
 * Shows a campaign page with a fixed title set in init. The bar's back button closes the page, and
 * the action button opens the VIP detail screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.vip.VipDetailActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

/* 活动界面 */
public class ActionActivity extends BaseActivity {

    private ImageView action_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        init();
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("618口令活动");
    }

    //立即参与活动
    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.action_click:
                    Intent intent_new = new Intent(this, VipDetailActivity.class);
                    intent(intent_new);
                    break;
            }
        }
    }
}
