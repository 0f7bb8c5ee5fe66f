/*
 * Shows the detail screen for the bundle whose group_id comes in the intent. Three fragments for
 * catalogue, detail and evaluation sit in a ViewPager tied to a TabLayout. group_detail is
 * requested with the group id and the app guid, and the screen closes unless the response carries
 * data with is_buy equal to 1. On success the cover image is loaded, and the pack list and detail
 * data are pushed into the first two fragments.
 */
package com.miberia.canpoint.wenba.xuetang.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.course.GroupDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.course.GroupDetailFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.course.GroupEvaluateFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.course.GroupListFragment;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends BaseActivity {

    private ViewPager course_viewpager;
    /**
     * Tab titles match fragmentList by position, so both must keep the same order.
     */
    private String[] title = {"目录", "详情", "评价"};
    private TabLayout course_tablyout;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private ImageView course_image;
    private String group_id;
    private GroupDetailBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupdetail);
        // initReceive must run before init, because the evaluation fragment is created with
        // group_id.
        initReceive();
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void initReceive() {
        group_id = getIntent().getStringExtra("group_id");
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("组合套餐");
        course_image = fdImageView(R.id.course_image);
        course_tablyout = fdTabLayout(R.id.course_tablyout);
        course_viewpager = fdViewPager(R.id.course_viewpager);
        fragmentList.add(GroupListFragment.newInstance());
        fragmentList.add(GroupDetailFragment.newInstance());
        fragmentList.add(GroupEvaluateFragment.newInstance(group_id));
        course_viewpager.setAdapter(new BaseVFAdapter(getSupportFragmentManager(), fragmentList,
                title));
        course_tablyout.setupWithViewPager(course_viewpager);
        // With three pages, a limit of 2 keeps every fragment alive, so swiping between tabs never
        // recreates them.
        course_viewpager.setOffscreenPageLimit(2);
    }

    private void initNet(final SlideCallMode mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().group_detail(group_id, XtApp.getXtApp()
                .getGuid()).enqueue(new DataCallback<GroupDetailBean>() {
            @Override
            public void onSuccess(boolean isSuccess, GroupDetailBean groupDetailBean) throws
                    Exception {
                hindLoadLayout();
                // A failed call, missing data or an is_buy other than 1 all close the screen
                // instead of showing partial content.
                if (!isSuccess || groupDetailBean == null || groupDetailBean.getData() == null
                        || groupDetailBean.getData().getIs_buy() != 1) {
                    finish();
                } else {
                    data = groupDetailBean.getData();
                    initSetData();
                }
            }
        });
    }

    private void initSetData() {
        GlideUtils.newInstance().into(this, 0, data.getImage(), course_image);
        // The list fragment is flushed only when the pack is non-empty, while the detail fragment
        // always receives the data. The casts rely on the fragment order set in init.
        if (data.getPack() != null && data.getPack().size() > 0) {
            ((GroupListFragment) fragmentList.get(0)).flush(data.getPack());
        }
        ((GroupDetailFragment) fragmentList.get(1)).flush(data);
    }


    //事件监听
    public void clickUi(View view) {
        if (ViewUtils.isClick(view))
            switch (view.getId()) {
                // Only the back button is handled, and only when ViewUtils.isClick accepts the
                // tap.
                case R.id.bar_left:
                    finish();
                    break;
            }
    }
}
