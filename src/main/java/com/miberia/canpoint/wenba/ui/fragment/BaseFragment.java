/*
 * Base for fragments that receive data manager replies. It caches the host activity on attach,
 * ignores replies by default, and shows or hides one progress dialog.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.BusinessResponse;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialogFlush;

import java.util.List;

import org.json.JSONObject;

/**
 * 旧版页面 Fragment 基类, 与 ui.BaseActivity 对应
 */
public abstract class BaseFragment extends Fragment implements BusinessResponse {

	protected Activity mActivity;
	private CustomDialogFlush progressDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// mActivity stays null until the fragment is attached.
		mActivity = getActivity();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status, List dataArray, BaseModel model) throws Exception {
	}

	public void showProgressDialog(String content) {
		// Each call makes a new dialog and replaces the reference, so hideProgressDialog only
		// dismisses the latest one.
		progressDialog = new CustomDialogFlush(mActivity, content);
		progressDialog.show();
	}

	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
