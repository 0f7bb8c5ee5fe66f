/*
 * Shows the 我的微直播间 screen as two swipeable tabs. onCreate builds two fragments and gives them,
 * with the matching tab titles, to a BaseVFAdapter on the ViewPager. It then links the TabLayout
 * to that pager so tabs and pages move together. clickUi closes the screen when the left bar
 * button is tapped.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.sopcast;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.home.livebroadcast.MeLiveBroadcastFragment1;
import com.miberia.canpoint.wenba.xuetang.fragment.home.livebroadcast.MeLiveBroadcastFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的微直播间
 */

public class MeSopcastActivity extends BaseActivity {

    /**
     * Tab titles by index: entry 0 labels the first fragment added to list and entry 1 the second,
     * so both must keep the same order and length.
     */
    private String[] title = {"已报课程", "课程表"};
    private List<BaseFragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_6);
        fdTextView(R.id.bar_center).setText("我的微直播间");
        ViewPager share_viewpager = fdViewPager(R.id.share_viewpager);
        list.add(MeLiveBroadcastFragment1.newInstance());
        list.add(MeLiveBroadcastFragment2.newInstance());
        share_viewpager.setAdapter(new BaseVFAdapter(getSupportFragmentManager(), list, title));
        fdTabLayout(R.id.share_tablayout).setupWithViewPager(share_viewpager);
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }
}
