// Stand-in for Alibaba mobile analytics (MAN): there is no Alibaba server; it keeps the app version and user it is told.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {
    public String appVersion, userNick, userId, registeredNick;

    public void init(Application application, Context context) {
    }

    public void init(Application application, Context context, String appKey, String appSecret) {
    }

    public void turnOffCrashReporter() {
    }

    public void turnOffAutoPageTrack() {
    }

    public void setAppVersion(String version) {
        appVersion = version;
    }

    public void updateUserAccount(String nick, String id) {
        userNick = nick;
        userId = id;
    }

    public void userRegister(String nick) {
        registeredNick = nick;
    }
}
