/*
 * Runs a one-time guide: the images in GUIDE become full-screen pages of a ViewPager, and the last
 * page gets a button that opens HomeActivity and closes this screen. onCreate calls init before
 * initLayout because initLayout fills the adapter and guide_layout that init creates. Each
 * selected page index goes to setCircle_choose together with guide_layout, and guide_skip, handled
 * in clickUi, leaves for HomeActivity the same way as the button.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.adapter.viewpager.BaseVpAdapter;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.view.viewpager.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private LinearLayout guide_layout;
    private ViewPager guide_vp;
    /**
     * The order of this array is the page order, and its length sets both the page count and how
     * many indicator items initLayout adds; with three entries only index 2 gets the click image.
     */
    private final int[] GUIDE = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
    private final int click_image = R.mipmap.guide_clickimage;
    private BaseVpAdapter baseVpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        init();
        initLayout();
    }

    private void init() {
        guide_layout = fdLinearLayout(R.id.guide_layout);
        // With zero or one page there is nothing to switch between, so the indicator row is
        // hidden.
        if (GUIDE.length <= 1) {
            guide_layout.setVisibility(View.GONE);
        }
        guide_vp = fdViewPager(R.id.guide_vp);
        // The adapter starts empty and is filled later by initLayout through addAll.
        baseVpAdapter = new BaseVpAdapter(new ArrayList<>());
        guide_vp.setAdapter(baseVpAdapter);
        guide_vp.setPageTransformer(true, new DepthPageTransformer());
        guide_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            @SuppressWarnings("all")
            public void onPageSelected(int position) {
                setCircle_choose(position, guide_layout);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initLayout() {
        List<View> list = new ArrayList<>();
        // This one params object is shared by every page container and its full-size image.
        ViewGroup.LayoutParams params = getParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int dimension = getResources().getDimensionPixelSize(R.dimen.l_30);
        LinearLayout.LayoutParams params_img = getParams_LinearLayout(dimension, dimension);
        // Each indicator is a square of the l_30 size, with a right margin of the same size as the
        // gap.
        params_img.rightMargin = dimension;
        for (int i = 0; i < GUIDE.length; i++) {
            RelativeLayout rl = new RelativeLayout(this);
            rl.setLayoutParams(params);
            ImageView img = new ImageView(this);
            img.setLayoutParams(params);
            img.setImageResource(GUIDE[i]);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            rl.addView(img);
            // Only the last page (i == GUIDE.length - 1) gets the button, so the guide can only be
            // left by paging to the end or by skipping.
            if (i == GUIDE.length - 1) {
                ImageView click = new ImageView(this);
                click.setImageResource(click_image);
                RelativeLayout.LayoutParams params_click = getParams_RelativeLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                click.setLayoutParams(params_click);
                params_click.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params_click.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params_click.bottomMargin = getResources().getDimensionPixelSize(R.dimen.l_150);
                rl.addView(click);
                click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent(HomeActivity.class);
                        // finish() ends the guide, so pressing back in HomeActivity does not
                        // return here.
                        finish();
                    }
                });
            }
            list.add(rl);
            // One indicator is added per page, so the indicators and pages stay equal in number.
            addCricle(params_img, R.drawable.selector_ball_2, guide_layout);
        }
        baseVpAdapter.addAll(list);
        // ViewPager does not call onPageSelected for the first page, so the first indicator is set
        // here by hand.
        setCircle_choose(0, guide_layout);
    }

    public void clickUi(View view) {
        // If ViewUtils.isClick returns false, the click is ignored.
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.guide_skip:
                intent(HomeActivity.class);
                finish();
                break;
        }
    }

}
