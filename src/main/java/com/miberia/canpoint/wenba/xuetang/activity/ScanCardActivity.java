/*
 * Shows a scanned study card's face value and lets a logged-in user redeem it. The card password,
 * value and usable flag arrive as intent extras. The recharge button is enabled only when card_tag
 * is true. Pressing it sends card_psw through UriUtils.card_num_bean and closes the screen with
 * RESULT_OK on success.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;

/**
 * 扫码学习卡：card_tag 为 true 时可充值
 */
public class ScanCardActivity extends BaseActivity {

    /**
     * The card password from the scan, sent unchanged when redeeming.
     */
    private String card_psw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scancard);
        Intent intent = getIntent();
        card_psw = intent.getStringExtra("card_psw");
        // Defaults to false, so a missing flag shows the card as already used and disables the
        // button.
        boolean card_tag = intent.getBooleanExtra("card_tag", false);
        fdTextView(R.id.bar_center).setText("学习卡充值");
        fdTextView(R.id.card_cost).setText("面值：" + inputNum(intent.getStringExtra("card_cost")) + "全品币");
        TextView card_recharge = fdTextView(R.id.card_recharge);
        card_recharge.setEnabled(card_tag);
        card_recharge.setText(card_tag ? "立即充值" : "该学习卡已使用");
    }

    public void clickUi(View view) {
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.card_recharge:
                // Nothing is sent when isLogin returns false.
                if (isLogin()) {
                    showLoadLayout("全品币充值...");
                    UriUtils.newInstance().card_num_bean(this, view, card_psw, new SuccessCall() {
                        @Override
                        public void callback(boolean success) throws Exception {
                            // The loader is hidden on either outcome. On failure the screen stays
                            // open so the user can try again.
                            hindLoadLayout();
                            if (success) {
                                setResult(RESULT_OK, new Intent());
                                finish();
                            }
                        }
                    });
                }
                break;
        }
    }
}
