/*
 * Provides a per-view click debounce stored in the view's tags. Also inflates a loading header and
 * an empty-data view showing a caller-chosen image.
 */
package com.miberia.canpoint.wenba.xuetang.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;

public class ViewUtils {

    private static final int SPACE_TIME = 500;

    /*防止快速点击*/
    public static boolean isClick(View v) {
        // The tag under view_click holds the last accepted click time, and a missing tag counts as
        // 0, so the first click always passes. Example: after a click accepted at 1000 ms, a click
        // at 1300 is rejected (300 ≤ 500) without updating the tag, and one at 1600 passes.
        long lastTime = v.getTag(R.id.view_click) == null ? 0 : (long) v.getTag(R.id.view_click);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime > SPACE_TIME) {
            v.setTag(R.id.view_click, currentTime);
            return true;
        }
        return false;
    }

    /*加载控件*/
    public static View load_data(Context context, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false applies its layout params to the XML root
        // without adding the view; the caller adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.head_load, viewGroup, false);
        return view;
    }

    /*加载界面*/
    public static View load_nullData(Context context, ViewGroup viewGroup, int img) {
        // Inflated with a null parent, so the caller must attach it; img replaces the image in
        // null_data.
        View view = LayoutInflater.from(context).inflate(R.layout.view_nulldata_1, null);
        ImageView null_data = view.findViewById(R.id.null_data);
        null_data.setImageResource(img);
        return view;

    }
}
