/*
 * Static helpers for login state, relative times, process and screen queries, and the notification
 * sound. Login state comes from the current user guid held by MChatApplication, where a null or
 * empty guid means tourist.
 */
package com.miberia.canpoint.wenba.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Process;
import android.text.TextUtils;

import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.ui.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;

public class AppTools {

	/** 未登录即为游客 */
	public static boolean isTourist() {
		return TextUtils.isEmpty(MChatApplication.getGuid());
	}

	/** 游客时转到登录页 */
	public static boolean isTouristLogin(Activity activity) {
		// Returns true after redirecting, so callers stop handling the action.
		if (isTourist()) {
			Common.showToast(activity, "请先登录");
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return true;
		}
		return false;
	}

	public static boolean isTouristReturn() {
		return isTourist();
	}

	/** 是否本人 */
	public static boolean praise(String guid) {
		// Returns false for a null guid, even when no one is logged in.
		return guid != null && guid.equals(MChatApplication.getGuid());
	}

	/** unix 时间戳(秒)距今多久 */
	public static String getValue(int time) {
		// Seconds since the timestamp. Anything under a minute, including future times, shows at
		// least 1秒; for example, 125 s gives 2分钟, 3599 s gives 59分钟 and 90000 s gives 1天, since
		// division truncates.
		long s = System.currentTimeMillis() / 1000 - time;
		if (s < 60) {
			return Math.max(s, 1) + "秒";
		} else if (s < 3600) {
			return s / 60 + "分钟";
		} else if (s < 86400) {
			return s / 3600 + "小时";
		}
		return s / 86400 + "天";
	}

	public static String getDateTimeString(long millis) {
		// Millis are cut to whole seconds and narrowed to int for TimeUtils.
		return TimeUtils.newInstance().dateToString((int) (millis / 1000));
	}

	public static String getProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Finds this process by pid, and returns an empty string if it is not listed.
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == Process.myPid()) {
				return info.processName;
			}
		}
		return "";
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 应用是否在后台 */
	public static boolean isBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.processName.equals(context.getPackageName())) {
				// Any importance other than foreground counts as background; if the package's
				// process is not listed at all, true is returned.
				return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return true;
	}

	/** 播放通知提示音 */
	public static void ring(Context context) {
		Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		// Null when the device has no usable notification sound, in which case nothing plays.
		if (ringtone != null) {
			ringtone.play();
		}
	}
}
