/*
 * Shares through one static Umeng social controller. initSocial sets the share text to a fixed
 * title followed by UrlManager.APK, and showUmengShare opens the share panel. initSocial should
 * run first for that content to be in place.
 */
package com.miberia.canpoint.wenba.util;

import android.app.Activity;

import com.miberia.canpoint.wenba.manager.UrlManager;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/** 友盟分享 */
public class UmengSocialUtil {

	public static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	public void initSocial(Activity activity) {
		mController.setShareContent("全品问吧 " + UrlManager.APK);
	}

	public void showUmengShare(Activity activity) {
		mController.openShare(activity, false);
	}
}
