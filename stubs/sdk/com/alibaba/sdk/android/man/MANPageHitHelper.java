// Stand-in for Alibaba mobile analytics (MAN) page tracking: keeps the name of the page on screen.
package com.alibaba.sdk.android.man;

import android.app.Activity;

public class MANPageHitHelper {
    public String currentPage;

    public void pageAppear(Activity activity) {
        currentPage = activity.getClass().getName();
    }

    public void pageDisAppear(Activity activity) {
        currentPage = null;
    }
}
