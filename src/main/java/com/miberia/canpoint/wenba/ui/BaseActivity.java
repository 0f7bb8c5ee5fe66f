/*
 * Common base for the app's screens. It builds a toast with a custom view, reports page resume and
 * pause to the analytics agent, and provides an empty OnMessageResponse that subclasses override
 * to receive network replies. It also offers one progress dialog shared by all instances, an
 * opt-in broadcast receiver that finishes the screen when the exit action is sent, and a network
 * check. onDestroy hides the dialog, unregisters the receiver if registFinish was called, and
 * cancels requests tagged with this activity.
 */
package com.miberia.canpoint.wenba.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.BusinessResponse;
import com.miberia.canpoint.wenba.net.RequestManager;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialogFlush;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends SwipeBackActivity implements
		BusinessResponse {

	public static final String FILTER_FINISH = "ExitApp";
	/**
	 * Because this field is static, showing a dialog in one activity replaces the reference held
	 * for every other, and hideProgressDialog dismisses whichever was shown last.
	 */
	private static CustomDialogFlush progressDialog;
	View toaskView;
	Toast toast;
	/**
	 * Set only by registFinish, so onDestroy unregisters the receiver only when it was registered.
	 */
	private boolean registFinish;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toaskView = LayoutInflater.from(this).inflate(R.layout.toast_view, null);
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		toast.setView(toaskView);
	}


	/**
	 * Empty by default; screens that issue requests override it.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo,Status status,List dataArray,BaseModel model) throws JSONException {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计每个页面时间
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideProgressDialog();
		if (registFinish) {
			unRegistFinish();
		}
		RequestManager.cancelAll(this);
	}

	protected void registFinish() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(FILTER_FINISH);
		registerReceiver(finishReceiver, filter);
		registFinish = true;
	}

	protected void unRegistFinish() {
		unregisterReceiver(finishReceiver);
	}

	/**
	 * Any activity that called registFinish closes when it receives FILTER_FINISH.
	 */
	protected BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Broadcasts the exit action so every registered screen finishes, then finishes this one
	 * through super.finish.
	 */
	public void sendExitBroadCast() {
		Intent intent = new Intent();
		intent.setAction(FILTER_FINISH);
		sendBroadcast(intent);
		super.finish();
	}
	
	/**
	 * Each call creates a new dialog and overwrites the shared reference.
	 */
	public void showProgressDialog(String content, boolean cancancelable) {
		progressDialog = new CustomDialogFlush(this, content);
		progressDialog.setMessage(content);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	public void showProgressDialog(String content) {
		showProgressDialog(content,false);
	}
	public static void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	public void showToask(String hint){
		Common.showToast(this,hint);
	}

	// ============ check the network state ============
	public boolean isNetworkConnected() {
		// Returns false when there is no active network; otherwise returns whether the active one
		// is available.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}
}
