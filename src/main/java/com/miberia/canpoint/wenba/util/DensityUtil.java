/*
 * Converts between dp and pixels using the display density, rounding to the nearest whole number.
 * It also reports the screen width in dp.
 */
package com.miberia.canpoint.wenba.util;

import android.content.Context;

public class DensityUtil {

	public static int dpTopx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to nearest; with density 2.0, 10.3 dp gives 20.6 +
		// 0.5 = 21.1, truncated to 21 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxTodp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕宽度(dp) */
	public static int screenWidth(Context context) {
		return pxTodp(context, context.getResources().getDisplayMetrics().widthPixels);
	}
}
