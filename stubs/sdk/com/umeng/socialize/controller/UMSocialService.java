// Stand-in for Umeng social's (old SDK) share service: keeps the share text; there is no share panel or platform here.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }

    public SocializeConfig getConfig() {
        return config;
    }
}
