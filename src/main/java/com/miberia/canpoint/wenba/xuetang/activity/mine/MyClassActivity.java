/*
 * Shows the 我的课程 screen with two tabs, 微课 and 超值套餐包, backed by a ViewPager. onCreate reads the
 * requested starting tab from the launching Intent before init builds the pager, because init uses
 * that value to choose the first page shown. clickUi finishes the activity on the left bar button.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.MyCourseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.MySuperFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */

public class MyClassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_6);

        initReceive();
        init();
    }

    /**
     * Index of the tab to open first, taken from the course_position_tag extra. It is 0 when the
     * extra is absent, which leaves the pager on its first page.
     */
    protected int course_position_tag;

    private void initReceive(){
        course_position_tag = getIntent().getIntExtra("course_position_tag",0);
    }

    private TabLayout share_tablayout;
    private ViewPager share_viewpager;
    private List<BaseFragment> list = new ArrayList<>();
    private String[] title = {"微课","超值套餐包"};
    private BaseVFAdapter baseVFAdapter;


    private void init() {
        fdTextView(R.id.bar_center).setText("我的课程");

        share_tablayout = fdTabLayout(R.id.share_tablayout);
        share_viewpager = fdViewPager(R.id.share_viewpager);

        list.add(MyCourseFragment.newInstance());
        list.add(MySuperFragment.newInstance());

        baseVFAdapter = new BaseVFAdapter(getSupportFragmentManager(),list,title);


        share_viewpager.setAdapter(baseVFAdapter);

        // A limit of 2 keeps up to two pages alive on each side of the current one, so with only
        // two pages both fragments stay created while the user switches tabs.
        share_viewpager.setOffscreenPageLimit(2);


        share_tablayout.setupWithViewPager(share_viewpager);

        // 0 is skipped because the pager already starts there; 1 opens the 超值套餐包 tab directly.
        if (course_position_tag!=0){
            share_viewpager.setCurrentItem(course_position_tag);
        }
    }

    public void clickUi(View view){
        if (ViewUtils.isClick(view)){
            switch (view.getId()){
                case R.id.bar_left:finish();break;

            }
        }
    }
}
