/*
 * Shows the class schedule of one enrolled live course as a single LiveBroadcastPlanFragment in
 * the shared ViewPager layout, built from the "course_id" extra. With only one page the tab strip
 * is hidden, and the back button closes the screen.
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
import com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast.LiveBroadcastPlanFragment;

import java.util.ArrayList;
import java.util.List;

// 已报直播课：课程安排，进入教室/查看回放
public class LiveBroadcastHomeActivity extends BaseActivity {

    /**
     * Holds only the one schedule fragment.
     */
    private List<BaseFragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_6);
        fdTextView(R.id.bar_center).setText("课程安排");
        ViewPager share_viewpager = fdViewPager(R.id.share_viewpager);
        list.add(LiveBroadcastPlanFragment.newInstance(getIntent().getStringExtra("course_id")));
        // No titles are passed, and the tab layout is hidden below instead of being linked to the
        // pager.
        share_viewpager.setAdapter(new BaseVFAdapter(getSupportFragmentManager(), list));
        fdTabLayout(R.id.share_tablayout).setVisibility(View.GONE);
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
