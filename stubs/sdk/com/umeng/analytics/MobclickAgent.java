// Stand-in for Umeng analytics: there is no Umeng server; the event ids it is told are kept in events.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void updateOnlineConfig(Context context) {
    }
}
