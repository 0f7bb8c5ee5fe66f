/*
 * Hosts three course fragments in a ViewPager, with a three-button RadioGroup acting as tabs. The
 * starting page comes from the "course_position_tag" Intent extra, which is read before the pager
 * is built. Checking a radio button moves the pager. Swiping the pager checks the matching button,
 * with the group listener detached during that check so the change does not feed back into the
 * pager.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.MeLiveBroadcastFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.MyCourseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.mine.MySuperFragment;

import java.util.ArrayList;
import java.util.List;

public class MeCourseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The order of the add calls in init fixes the page indexes 0, 1 and 2 that both id-to-page
     * switches rely on.
     */
    private List<BaseFragment> list = new ArrayList<>();
    private ViewPager share_viewpager;//滑动列表
    private BaseVFAdapter baseVFAdapter;
    private RadioGroup mycourse_group;

    protected int course_position_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mecourse);

        // initReceive must run before init, because init reads course_position_tag to choose the
        // starting page.
        initReceive();
        init();
        initListener();
    }

    private void initReceive() {
        course_position_tag = getIntent().getIntExtra("course_position_tag", 0);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("我的课程");

        share_viewpager = fdViewPager(R.id.share_viewpager);

        list.add(MeLiveBroadcastFragment.newInstance());
        list.add(MyCourseFragment.newInstance());
        list.add(MySuperFragment.newInstance());

        baseVFAdapter = new BaseVFAdapter(getSupportFragmentManager(), list);
        share_viewpager.setAdapter(baseVFAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position.
        share_viewpager.setOffscreenPageLimit(2);//设置预加载范围

        mycourse_group = fdRadioGroup(R.id.mycourse_group);

        // Page 0 is already the pager's default, so only a nonzero tag needs a call. ViewPager
        // clamps a value above 2 to the last page.
        if (course_position_tag != 0) {
            share_viewpager.setCurrentItem(course_position_tag);
        }
    }

    private void initListener() {
        mycourse_group.setOnCheckedChangeListener(this);

        share_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Without detaching the listener, check() would fire onCheckedChanged, which would
                // call setCurrentItem again for the page that was just selected. The listener is
                // re-attached right after the switch.
                mycourse_group.setOnCheckedChangeListener(null);

                switch (position) {
                    case 0:
                        mycourse_group.check(R.id.mycourse_group_1);
                        break;
                    case 1:
                        mycourse_group.check(R.id.mycourse_group_2);
                        break;
                    case 2:
                        mycourse_group.check(R.id.mycourse_group_3);
                        break;
                }
                mycourse_group.setOnCheckedChangeListener(MeCourseActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Maps each radio id to its page index; any other id is ignored.
        switch (checkedId) {
            case R.id.mycourse_group_1:
                share_viewpager.setCurrentItem(0);
                break;
            case R.id.mycourse_group_2:
                share_viewpager.setCurrentItem(1);
                break;
            case R.id.mycourse_group_3:
                share_viewpager.setCurrentItem(2);
                break;
        }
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
