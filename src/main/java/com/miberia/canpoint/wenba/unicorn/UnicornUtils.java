/*
 * Wraps the customer service SDK: init registers the app key with a context, and open shows the
 * service screen.
 */
package com.miberia.canpoint.wenba.unicorn;

import android.app.Activity;
import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 七鱼在线客服
 */
public class UnicornUtils {
    private static final String APP_KEY = "YOUR_QIYU_APP_KEY";
    private static UnicornUtils unicornUtils;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static UnicornUtils newInstance() {
        if (unicornUtils == null) {
            unicornUtils = new UnicornUtils();
        }
        return unicornUtils;
    }

    public void init(Context context) {
        Unicorn.init(context, APP_KEY);
    }

    public void open(Activity activity) {
        // The consult source records the calling activity's class name together with a fixed
        // title.
        Unicorn.openServiceActivity(activity, "在线客服", new ConsultSource(activity.getClass().getName(), "客服与帮助", null));
    }
}
