// Stand-in for Alibaba mobile analytics (MAN): there is no Alibaba server, so what it is told goes nowhere.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {

    public void init(Application application, Context context) {
    }

    public void init(Application application, Context context, String appKey, String appSecret) {
    }

    public void turnOffCrashReporter() {
    }

    public void turnOffAutoPageTrack() {
    }

    public void setAppVersion(String version) {
    }

    public void updateUserAccount(String nick, String id) {
    }

    public void userRegister(String nick) {
    }
}
