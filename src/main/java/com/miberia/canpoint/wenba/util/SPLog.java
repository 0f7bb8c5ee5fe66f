/*
 * Writes info-level log lines under the SPLog tag, either plain or formatted as "key = value".
 */
package com.miberia.canpoint.wenba.util;

import android.util.Log;

public class SPLog {

	public static void log(String msg) {
		Log.i("SPLog", msg);
	}

	public static void log(String key, String value) {
		Log.i("SPLog", key + " = " + value);
	}
}
