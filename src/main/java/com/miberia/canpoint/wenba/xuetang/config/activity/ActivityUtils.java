/*
 * Keeps a process-wide list of Activity instances that callers add and remove.
 */
package com.miberia.canpoint.wenba.xuetang.config.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的页面
 */
public class ActivityUtils {
    /**
     * Holds strong references, so each addActivity needs a matching removeActivity. Otherwise the
     * Activity stays reachable after it finishes.
     */
    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // ArrayList.remove drops only the first equal entry, so an Activity added twice needs two
        // removals.
        activityList.remove(activity);
    }
}
