/*
 * Shared helpers for toasts, logging, asset text, keyboard hiding, time formatting, media paths,
 * version name and phone checks. Several of them delegate to PhoneUtils and TimeUtils.
 */
package com.miberia.canpoint.wenba.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.miberia.canpoint.wenba.xuetang.config.PhoneUtils;
import com.miberia.canpoint.wenba.xuetang.system.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Common {

	private static final String TAG = "wenba";

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void log(String msg) {
		// String.valueOf turns a null message into "null", so Log.d still gets text.
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static boolean isEmptyList(List<?> list) {
		// Treats null and empty lists alike as empty.
		return list == null || list.isEmpty();
	}

	/** 读取 assets 下的文本文件 */
	public static String getFromAssets(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4 KB chunks until the end of the stream, then decodes the bytes as UTF-8;
			// a read error returns an empty string.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void hideInput(Activity activity) {
		// Without a focused view there is no window token, so nothing is done.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/** unix 时间戳(秒)转日期 */
	public static String TimeStamp2Date(long timestamp) {
		// Seconds are narrowed to int for TimeUtils.
		return TimeUtils.newInstance().dateToString((int) timestamp);
	}

	/** 6位数字验证码 */
	public static String createRandomCode() {
		return PhoneUtils.code(6);
	}

	public static String getRealPathFromURI(Activity activity, Uri uri) {
		// Asks the content resolver for the image's file path column.
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		// Falls back to the URI's own path when there is no cursor or no row, and closes the
		// cursor before returning.
		String path = cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		cursor.close();
		return path;
	}

	public static String getVersionName(Activity activity) {
		try {
			// Returns an empty string if the package is not found.
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isMobileLegal(String mobile) {
		// Delegates the format check to PhoneUtils.
		return PhoneUtils.isMobil(mobile);
	}
}
