// Stand-in for Alibaba mobile analytics (MAN) page tracking: no Alibaba server, so page hits go nowhere.
package com.alibaba.sdk.android.man;

import android.app.Activity;

public class MANPageHitHelper {

    public void pageAppear(Activity activity) {
    }

    public void pageDisAppear(Activity activity) {
    }
}
