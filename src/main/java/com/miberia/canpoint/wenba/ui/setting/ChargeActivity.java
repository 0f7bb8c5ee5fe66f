/*
 * Screen for redeeming a study card: onCreate binds the views, creates a UserManager that reports
 * back to this activity, and prefills the account field from the app's current user. charge checks
 * that both fields are filled, shows a progress dialog and sends the request. The server reply
 * arrives in OnMessageResponse, which hides the dialog and either finishes with RESULT_OK or shows
 * an error.
 */
package com.miberia.canpoint.wenba.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.UserManager;
import com.miberia.canpoint.wenba.ui.BaseActivity;
import com.miberia.canpoint.wenba.util.Common;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity {

	@InjectView(R.id.edittext_account)
	EditText accountEt;
	@InjectView(R.id.edittext_num)
	EditText numEt;
	private UserManager userManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);
		// Injection has to follow setContentView, because the fields it fills are used right away
		// to prefill the account.
		ButterKnife.inject(this);
		userManager = new UserManager();
		// This registration is what routes the charge reply to OnMessageResponse below.
		userManager.addResponseListener(this);
		
		accountEt.setText(MChatApplication.userModel.getUser_name());
	}
	
	@OnClick({R.id.button_cancle, R.id.button_close })
	public void cancleClick(View v){
		finish();
	}

	@OnClick(R.id.button_charge)
	public void charge(){
		if(TextUtils.isEmpty(accountEt.getText().toString())){
			Common.showToast(this, "请输入充值帐号");
			return;
		}
		if(TextUtils.isEmpty(numEt.getText().toString())){
			Common.showToast(this, "请输入学习卡号");
			return;
		}
		showProgressDialog("正在充值");
		MobclickAgent.onEvent(this, "charge");
		// The account text is only checked for being non-empty; the request itself carries the
		// trimmed card number and the current user's guid, so the account field's contents do not
		// change which account is sent.
		userManager.charge(this, numEt.getText().toString().trim(), MChatApplication.userModel.getGuid());
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status,
			List dataArray, BaseModel o) throws JSONException {
		super.OnMessageResponse(url, jo, status, dataArray, o);
		hideProgressDialog();
		// Only succeed == 1 counts as success; any other value shows the server's message, or a
		// generic failure text when that message is empty.
		if (status.succeed == 1) {
			Common.showToast(this, "充值成功");
			setResult(Activity.RESULT_OK);
			finish();
		} else if (!TextUtils.isEmpty(status.message))
			Common.showToast(this, status.message);
		else
			Common.showToast(this, "充值失败");
	}

}
