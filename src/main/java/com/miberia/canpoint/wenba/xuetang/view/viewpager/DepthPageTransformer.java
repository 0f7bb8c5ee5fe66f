/*
 * ViewPager transform that keeps the incoming right page in place while it fades and shrinks,
 * leaving other pages unchanged.
 */
package com.miberia.canpoint.wenba.xuetang.view.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 引导页切换：右边的页面缩小淡出，左边的页面正常滑出
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0 || position >= 1) {
            page.setAlpha(position < -1 || position > 1 ? 0 : 1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            page.setAlpha(1 - position);
            // Cancels the pager's own slide so the page stays put; at 0.5: alpha 0.5, shift
            // -width/2, scale 0.75 + 0.25 × 0.5 = 0.875.
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
