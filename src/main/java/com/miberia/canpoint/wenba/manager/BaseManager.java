/*
 * Base for managers that are both a response receiver and a fan-out point. Each result passed to
 * OnMessageResponse goes to every registered listener, and a Volley error closes the progress
 * dialog and shows a network toast.
 */
package com.miberia.canpoint.wenba.manager;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialogFlush;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 数据管理基类: 请求结果分发给已注册的 BusinessResponse
 */
public abstract class BaseManager implements BusinessResponse, Response.ErrorListener {

	private ArrayList<BusinessResponse> responseListeners = new ArrayList<BusinessResponse>();
	private CustomDialogFlush progressDialog;

	public void addResponseListener(BusinessResponse listener) {
		// Duplicates are ignored, so a listener added twice still gets each response once.
		if (!responseListeners.contains(listener)) {
			responseListeners.add(listener);
		}
	}

	public void removeResponseListener(BusinessResponse listener) {
		responseListeners.remove(listener);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status, List list, BaseModel model) throws Exception {
		// Iterating a copy lets a listener add or remove listeners during the callback; an
		// exception from one listener stops delivery to the rest.
		for (BusinessResponse listener : new ArrayList<BusinessResponse>(responseListeners)) {
			listener.OnMessageResponse(url, jo, status, list, model);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissDialog();
		// Uses the application context, so no activity is needed for the toast.
		Common.showToast(MChatApplication.mContext, R.string.error_net);
	}

	public void showDialog(Context context, String message) {
		progressDialog = new CustomDialogFlush(context, message);
		progressDialog.show();
	}

	public void dismissDialog() {
		// The null check covers calls made before any showDialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
