/*
 * Debug output helpers: the two v methods write verbose log lines and p prints to standard output.
 */
package com.miberia.canpoint.wenba.util;

import android.util.Log;

/** 调试输出 */
public class D {

	public static void v(String msg) {
		Log.v("D", msg);
	}

	public static void v(Class<?> cls, String msg) {
		Log.v(cls.getSimpleName(), msg);
	}

	public static void p(String msg) {
		System.out.println(msg);
	}
}
