/*
 * Both methods use the single RequestQueue held by MChatApplication, and cancelAll(tag) reaches
 * only requests that were tagged through addRequest with that same object.
 */
package com.miberia.canpoint.wenba.net;

import com.android.volley.Request;
import com.miberia.canpoint.wenba.app.MChatApplication;

/**
 * 请求以调用者为 tag 加入 Volley 队列, 页面销毁时按 tag 取消
 */
public class RequestManager {

	public static void addRequest(Request<?> request, Object tag) {
		request.setTag(tag);
		MChatApplication.getInstance().getRequestQueue().add(request);
	}

	public static void cancelAll(Object tag) {
		MChatApplication.getInstance().getRequestQueue().cancelAll(tag);
	}
}
