/*
 * Shows a live course's detail in three tabs (course detail, schedule and teacher reviews) and
 * fills the detail tab from one request. The course id from the intent is given to the schedule
 * and review fragments when they are created, and to the detail request together with the user's
 * guid. The detail fragment gets no arguments and waits for initSetData, which the callback
 * reaches through fragmentList.get(0), so it must stay first in the list. A failed or empty
 * response closes the screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.sopcast;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.home.sopcast.SopcastDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast.SopcastCourseListFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast.SopcastDetailFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.home.sopcast.SopcastTeacherListFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.ArrayList;
import java.util.List;

// 直播课详情
public class SopcastDetailActivity extends BaseActivity {

    private String course_id;
    /**
     * Tab titles; their order must match the fragments added in init().
     */
    private String[] tablayout_title = {"课程详情", "课程安排", "老师评价"};
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelayout_6);
        course_id = getIntent().getStringExtra("course_id");
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("直播课详情");
        ViewPager share_viewpager = fdViewPager(R.id.share_viewpager);
        fragmentList.add(SopcastDetailFragment.newInstance());
        fragmentList.add(SopcastCourseListFragment.newInstance(course_id));
        fragmentList.add(SopcastTeacherListFragment.newInstance(course_id));
        share_viewpager.setAdapter(new BaseVFAdapter(getSupportFragmentManager(), fragmentList, tablayout_title));
        fdTabLayout(R.id.share_tablayout).setupWithViewPager(share_viewpager);
        // length - 1 is 2 here, keeping every tab alive, and it follows the title count if tabs
        // are added.
        share_viewpager.setOffscreenPageLimit(tablayout_title.length - 1);
    }

    private void initNet(SlideCallMode mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().sopcast_detail(course_id, XtApp.getXtApp().getGuid()).enqueue(new DataCallback<SopcastDetailBean>() {
            @Override
            public void onSuccess(boolean isSuccess, SopcastDetailBean data) throws Exception {
                hindLoadLayout();
                // Failure or a missing payload ends the screen instead of leaving an empty detail
                // tab.
                if (!isSuccess || data == null || data.getData() == null) {
                    finish();
                } else {
                    ((SopcastDetailFragment) fragmentList.get(0)).initSetData(data.getData());
                }
            }
        });
    }

    public void clickUi(View v) {
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }
}
