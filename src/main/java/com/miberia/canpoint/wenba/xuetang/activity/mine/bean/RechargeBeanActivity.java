/*
 * Recharge screen with two tabs, one for card number and password and one for scanning a code,
 * each backed by a fragment. Fragments and tab titles are matched by index through BaseVFAdapter,
 * and TabLayout takes its labels from that adapter. The right bar button opens the recharge
 * history. Every activity result that carries data is handed to ZxingUtils.endScan with its
 * request code.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.bean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.LearncardFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.ScanCardFragment;
import com.miberia.canpoint.wenba.xuetang.zxing.ZxingUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/*
*充值全品币活动
 */

public class RechargeBeanActivity extends BaseActivity {

    /**
     * The order must match the order of fragments in list: index 0 is the card-number tab and
     * index 1 is the scan tab.
     */
    private String[] title = {"卡号密码充值", "扫码充值"};
    private TabLayout share_tablayout;
    private ViewPager share_viewpager;
    private BaseVFAdapter baseVFAdapter;
    /**
     * Filled once in init; BaseVFAdapter serves its pages from this list.
     */
    private List<BaseFragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_1);
        init();
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("学习卡充值");
        fdTextView(R.id.bar_right).setText("充值记录");

        share_tablayout = fdTabLayout(R.id.share_tablayout);
        share_viewpager = fdViewPager(R.id.share_viewpager);
        list.add(LearncardFragment.newInstance());
        list.add(ScanCardFragment.newInstance());
        baseVFAdapter = new BaseVFAdapter(getSupportFragmentManager(), list, title);
        share_viewpager.setAdapter(baseVFAdapter);
        // Links the tabs to the pager so that selecting a tab and swiping stay in step.
        share_tablayout.setupWithViewPager(share_viewpager);
    }

    /*
     * 点击事件
     *  */
    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.bar_right:
                // Opens the paged recharge history.
                intent_login(RechargeActivity.class);
                break;
            default:
                break;
        }
    }

    /*
     *  活动返回处理
     *  */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with null data is ignored; any result with data, whatever its request code,
        // goes to endScan.
        if (data != null) {
            ZxingUtils.newInstance().endScan(this, requestCode, data, true);
        }
    }


}
