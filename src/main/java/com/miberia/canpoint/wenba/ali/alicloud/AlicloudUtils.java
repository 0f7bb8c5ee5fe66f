/*
 * Wraps the Alibaba mobile analytics service behind one shared instance: init configures the SDK
 * at startup, the page methods report screens by hand, and the account methods attach or clear the
 * user and record registrations. Each call fetches the service afresh from MANServiceProvider, so
 * the singleton is the only state held here.
 */
package com.miberia.canpoint.wenba.ali.alicloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.man.MANAnalytics;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.miberia.canpoint.wenba.BuildConfig;

public class AlicloudUtils {
    private static AlicloudUtils alicloudUtils;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the lock is
     * taken only while the field is still null.
     */
    public static AlicloudUtils newInstance() {
        if (alicloudUtils == null) {
            synchronized (AlicloudUtils.class) {
                alicloudUtils = new AlicloudUtils();
            }
        }
        return alicloudUtils;
    }

    public void init(Application application, Context appContext) {
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().init(application, appContext);
        manService.getMANAnalytics().init(application, appContext, "YOUR_APP_KEY", "YOUR_APP_SECRET");
        // Automatic page tracking is switched off, so screens are counted only through pageAppear
        // and pageDisAppear, called as an Activity appears and disappears.
        manService.getMANAnalytics().turnOffCrashReporter();
        manService.getMANAnalytics().turnOffAutoPageTrack();
        manService.getMANAnalytics().setAppVersion(BuildConfig.VERSION_NAME);
    }

    public void pageAppear(Activity activity) {
        MANServiceProvider.getService().getMANPageHitHelper().pageAppear(activity);
    }

    public void pageDisAppear(Activity activity) {
        MANServiceProvider.getService().getMANPageHitHelper().pageDisAppear(activity);
    }

    public void userLogin(String u_id) {
        MANAnalytics manAnalytics = MANServiceProvider.getService().getMANAnalytics();
        manAnalytics.updateUserAccount("usernick", u_id);
    }

    /**
     * Clears the account by passing empty strings for both account fields.
     */
    public void userLoginDis() {
        MANAnalytics manAnalytics = MANServiceProvider.getService().getMANAnalytics();
        manAnalytics.updateUserAccount("", "");
    }

    public void userRegister() {
        MANAnalytics manAnalytics = MANServiceProvider.getService().getMANAnalytics();
        manAnalytics.userRegister("usernick");
    }

}
