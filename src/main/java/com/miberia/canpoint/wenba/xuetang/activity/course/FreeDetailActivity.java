/*
 * Shows the detail screen of a free trial course as three tabs (detail, evaluations,
 * recommendations) in a ViewPager, and fills the detail tab from one request. onCreate reads the
 * intent extras, builds the tabs, then starts the request; the tab fragments must exist first
 * because the callback hands the result to freeDetailFragment. The fetched DataBean is kept in
 * data, which the play button needs before it can open the player. A failed or empty response
 * closes the screen. flushData lets a caller push a new score into the detail tab.
 */
package com.miberia.canpoint.wenba.xuetang.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.cc.play.CCPlayActivity;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.BaseVFAdapter;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.course.FreeDetailBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.course.FreeCommendFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.course.FreeDetailFragment;
import com.miberia.canpoint.wenba.xuetang.fragment.course.FreeEvaluateFragment;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

// 免费体验课详情
public class FreeDetailActivity extends BaseActivity {

    /**
     * Read from the launching intent. course_id keys the detail request, the evaluation tab and
     * the play-count request; grade_id and subject_id go to the recommendation tab.
     */
    private String course_id, grade_id, subject_id;
    /**
     * Index of the tab shown first; defaults to 0, the detail tab, when the extra is absent.
     */
    private int free_tag;
    /**
     * Tab titles; their order must match the order fragments are added to fragmentList in init().
     */
    private String[] title = {"详情", "评价", "推荐"};
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private FreeDetailFragment freeDetailFragment;
    /**
     * Null until the detail request succeeds; clickUi checks it before play() dereferences it.
     */
    private FreeDetailBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freedetail);
        // Extras must be read before init(), because the evaluation and recommendation fragments
        // are created with them.
        initReceive();
        init();
        initNet(SlideCallMode.FRIST);
    }

    private void initReceive() {
        course_id = getIntent().getStringExtra("course_id");
        grade_id = getIntent().getStringExtra("grade_id");
        subject_id = getIntent().getStringExtra("subject_id");
        free_tag = getIntent().getIntExtra("free_tag", 0);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("免费体验课");
        ViewPager free_viewpager = fdViewPager(R.id.free_viewpager);
        freeDetailFragment = FreeDetailFragment.newInstance();
        fragmentList.add(freeDetailFragment);
        fragmentList.add(FreeEvaluateFragment.newInstance(course_id));
        fragmentList.add(FreeCommendFragment.newInstance(grade_id, subject_id));
        free_viewpager.setAdapter(new BaseVFAdapter(getSupportFragmentManager(), fragmentList, title));
        fdTabLayout(R.id.free_tablyout).setupWithViewPager(free_viewpager);
        // A limit of 2 keeps both neighbours of any page alive, so with three tabs none of them is
        // destroyed when switching.
        free_viewpager.setOffscreenPageLimit(2);
        // free_tag is not range-checked here; ViewPager clamps an out-of-range index to the first
        // or last tab.
        free_viewpager.setCurrentItem(free_tag);
    }

    private void initNet(SlideCallMode mode) {
        showLoadLayout(mode);
        DataLoad.newInstance().getRetrofitCall().free_detail(course_id).enqueue(new DataCallback<FreeDetailBean>() {
            @Override
            public void onSuccess(boolean isSuccess, FreeDetailBean freeDetailBean) throws Exception {
                hindLoadLayout();
                // Any failure or missing payload ends the screen instead of leaving an empty
                // detail tab.
                if (!isSuccess || freeDetailBean == null || freeDetailBean.getData() == null) {
                    finish();
                } else {
                    data = freeDetailBean.getData();
                    freeDetailFragment.activityData(data);
                }
            }
        });
    }

    // 评价后刷新评分
    public void flushData(String fen) {
        freeDetailFragment.setScore(fen);
    }

    // 播放量加一后播放
    private void play() {
        // The play-count request is not awaited: the player opens right away below, and the
        // fragment's counter is bumped only if the server reports success.
        Map<String, String> params = new HashMap<>();
        params.put("fid", course_id);
        params.put("guid", XtApp.getXtApp().getGuid());
        DataLoad.newInstance().getRetrofitCall().post("free/index/index?action=free.addplaynum", params).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean isSuccess, ResponseBody body) throws Exception {
                if (isSuccess) freeDetailFragment.setPlayNum();
            }
        });
        Intent intent = new Intent(this, CCPlayActivity.class);
        intent.putExtra("play_id", data.getVideo_id());
        // Playback always starts from position 0.
        intent.putExtra("play_position", 0);
        intent.putExtra("course_name", inputString(data.getName()));
        startActivity(intent);
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view))
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.free_play:
                    // Guards play(), which dereferences data; the video id must also pass
                    // is_String.
                    if (data != null && is_String(data.getVideo_id())) play();
                    break;
            }
    }
}
