/*
 * Shows the user's coin balance and hosts two recharge pages, card number/password and scan, as
 * tabs. onCreate builds the tabs first, then initNet fetches the balance, shows it and copies it
 * into the user bean held by XtApp. Title-bar and entry clicks arrive through clickUi. A scan
 * result coming back through onActivityResult is handed to ZxingUtils, and request code 21 also
 * triggers a fresh balance load.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.bean.RechargeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.bean.RecordConsumptionActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.LearncardFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.ScanCardFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessDataCall;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;
import com.miberia.canpoint.wenba.xuetang.zxing.ZxingUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 全品币Activity
 */

public class MineCoinActivity extends BaseActivity {

    private ViewPager minecoin_viewpager;
    private TabLayout minecoin_tablayout;
    private BaseVFAdapter baseVFAdapter;
    /**
     * Tab captions, matched by index to the pages in fragmentList: index 0 is the card page and
     * index 1 is the scan page.
     */
    private String[] title = {"卡号密码充值", "扫码充值"};

    private List<BaseFragment> fragmentList = new ArrayList<>();
    private TextView mine_coin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minecoin);
        init();
        // Runs after init so that mine_coin is already bound when the response arrives.
        initNet(SlideCallMode.FRIST);
    }


    private void init() {
        ((TextView) fdTextView(R.id.bar_center)).setText("我的全品币");
        TextView bar_right = fdTextView(R.id.bar_right);
        bar_right.setTextColor(ContextCompat.getColor(this, R.color.ui_theme_color));
        bar_right.setText("了解全品币");
        bar_right.setClickable(true);
        mine_coin = fdTextView(R.id.mine_coin);
        minecoin_tablayout = fdTabLayout(R.id.minecoin_tablayout);
        minecoin_viewpager = fdViewPager(R.id.minecoin_viewpager);

        // The order of these two adds must match the order of the captions in title, because the
        // adapter pairs them by position.
        fragmentList.add(LearncardFragment.newInstance());
        fragmentList.add(ScanCardFragment.newInstance());
        baseVFAdapter = new BaseVFAdapter(getSupportFragmentManager(), fragmentList, title);
        minecoin_viewpager.setAdapter(baseVFAdapter);
        // The tab strip takes its tabs from the pager adapter, so it must be set up after
        // setAdapter.
        minecoin_tablayout.setupWithViewPager(minecoin_viewpager);

    }

    /**
     * 初始化网络
     *
     * @param mode
     */
    public void initNet(final SlideCallMode mode) {
        showLoadLayout(mode);

        // The response JSON must have the shape {"data":{"u_rpoint":...}}. A missing key makes
        // getJSONObject or getString throw, and the callback passes that exception up through its
        // throws clause.
        UriUtils.newInstance().quanpin_Bean(this, "", new SuccessDataCall() {
            @Override
            public void callback(boolean success, String data) throws Exception {
                // The loading layout is hidden whether the call succeeded or failed; the balance
                // is only updated on success.
                hindLoadLayout();
                if (success) {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject object_1 = jsonObject.getJSONObject("data");
                    String u_quanpaibi = object_1.getString("u_rpoint");
                    mine_coin.setText(u_quanpaibi);
                    // Keeps the balance on the XtApp user bean in step with what is shown, and
                    // sets the frozen amount on that bean to 0.
                    XtApp.getXtApp().getUserBean().setU_rpoint(u_quanpaibi);
                    XtApp.getXtApp().getUserBean().setU_frozen(0);
                }
            }
        });
    }

    public void clickUi(View view) {
        // Acts only when ViewUtils.isClick approves the view; otherwise the click is ignored.
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.bar_right:
                    intentNum(InstructionsActivity.class, "instructions_tag", 1);
                    break;
                // This id opens RecordConsumptionActivity, and minecoin_record opens
                // RechargeActivity, through intent_login.
                case R.id.minecoin_deial:
                    intent_login(RecordConsumptionActivity.class);
                    break;
                case R.id.minecoin_record:
                    intent_login(RechargeActivity.class);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to PermissionsUtils after the framework has handled
        // them.
        PermissionsUtils.newInstance().finishPermissions(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a cancelled screen, is ignored entirely, so no scan
        // handling and no reload happen.
        if (data == null) {
            return;
        }
        ZxingUtils.newInstance().endScan(this, requestCode, data, true);
        // Only request code 21 reloads the balance, using the AGIAN mode instead of FRIST.
        if (requestCode == 21) {
            initNet(SlideCallMode.AGIAN);
        }
    }
}
