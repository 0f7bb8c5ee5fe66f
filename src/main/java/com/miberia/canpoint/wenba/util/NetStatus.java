/*
 * Reports whether the network is connected by delegating to the shared SystemUtils instance.
 */
package com.miberia.canpoint.wenba.util;

import android.content.Context;

import com.miberia.canpoint.wenba.xuetang.system.SystemUtils;

public class NetStatus {

	public static boolean isNetworkConnected(Context context) {
		return SystemUtils.newInstance().isNetwork(context);
	}
}
