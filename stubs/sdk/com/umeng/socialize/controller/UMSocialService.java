// Stand-in for Umeng social's (old SDK) share service: there is no share panel or platform here, so nothing is shared.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    public void setShareContent(String content) {
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }

    public SocializeConfig getConfig() {
        return config;
    }
}
