/*
 * Sends log lines to Android's Log under the single tag "H": network and content at debug level,
 * exception at error level. Each method is gated by its own constant flag.
 */
package com.miberia.canpoint.wenba.xuetang.config;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "H";
    /**
     * All three flags are compile-time true, so every call logs.
     */
    private static final boolean IS_CONTENT = true;
    private static final boolean EXCEPTION = true;
    private static final boolean NETWORK = true;

    public static void network(String text) {
        if (NETWORK)
            Log.d(TAG, text);
    }

    public static void exception(String text) {
        if (EXCEPTION)
            Log.e(TAG, text);
    }

    public static void content(String text) {
        if (IS_CONTENT)
            Log.d(TAG, text);
    }
}
