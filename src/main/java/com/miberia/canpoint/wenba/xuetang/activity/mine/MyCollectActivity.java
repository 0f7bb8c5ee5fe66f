/*
 * Shows the user's favourites in a ViewPager that holds a single course fragment, with the tab
 * strip hidden; the back button closes the screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.CollectCourseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    private TabLayout share_tablayout;
    private ViewPager share_viewpager;
    /**
     * Captions for the adapter. Only one fragment is added to list, so the pager has a single
     * page.
     */
    private String[] title = {"直播课", "微课"};
    private BaseVFAdapter baseVFAdapter;
    private List<BaseFragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_1);
        init();
    }


    private void init() {
        fdTextView(R.id.bar_center).setText("我的收藏");
        share_tablayout = fdTabLayout(R.id.share_tablayout);
        share_viewpager = fdViewPager(R.id.share_viewpager);

        // This is the only page, CollectCourseFragment; nothing else is added to list.
        list.add(CollectCourseFragment.newInstance());

        baseVFAdapter = new BaseVFAdapter(getSupportFragmentManager(), list, title);
        share_viewpager.setAdapter(baseVFAdapter);
        share_tablayout.setupWithViewPager(share_viewpager);
        // The tabs are still wired to the pager but hidden, so the user only sees the one page and
        // no tab bar.
        share_tablayout.setVisibility(View.GONE);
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
