// Stand-in for Umeng social's single-sign-on handler: no platform sign-in runs here, so the result is not used.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
