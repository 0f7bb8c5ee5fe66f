// Stand-in for Umeng social's entry point (nothing to set up, see ShareAction).
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }
}
