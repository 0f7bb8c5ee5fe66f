/*
 * Spaces out a TabLayout's tabs by setting side margins on each tab view inside its first child,
 * the tab strip.
 */
package com.miberia.canpoint.wenba.xuetang.view.tablayout;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtils {

    /**
     * tab 之间间隔 distance
     */
    public static void setDistance(TabLayout tabLayout, int distance) {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            // Half goes on each side, so neighbours end up distance apart: 20 gives 10 + 10; an
            // odd 21 also gives 10 each.
            params.leftMargin = params.rightMargin = distance / 2;
            tabView.setLayoutParams(params);
        }
    }
}
