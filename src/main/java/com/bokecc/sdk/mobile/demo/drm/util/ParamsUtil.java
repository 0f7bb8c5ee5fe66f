/*
 * Converts dp to pixels for the context by delegating to DensityUtil.dpTopx.
 */
package com.bokecc.sdk.mobile.demo.drm.util;

import android.content.Context;

import com.miberia.canpoint.wenba.util.DensityUtil;

public class ParamsUtil {

	public static int dpToPx(Context context, int dp) {
		return DensityUtil.dpTopx(context, dp);
	}
}
