/*
 * Checks the account and password fields, passes them to UserManager, and handles its reply in
 * OnMessageResponse, the listener registered in onCreate. A successful reply stores the user in
 * the local database and in MChatApplication.userModel, sets the static isLogin flag, and replaces
 * this screen with the next one.
 */
package com.miberia.canpoint.wenba.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.manager.UserManager;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;

import org.json.JSONObject;

/**
 * 登录; jumpTo=2 时登录后去提问(class, sub), 否则回首页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so it outlives this activity; this class only ever sets it to true, after a
	 * successful login.
	 */
	public static boolean isLogin;
	private EditText accountEt;
	private EditText passwordEt;
	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		accountEt = (EditText) findViewById(R.id.edittext_account);
		passwordEt = (EditText) findViewById(R.id.edittext_password);
		findViewById(R.id.button_login).setOnClickListener(this);
		findViewById(R.id.textview_forget).setOnClickListener(this);
		userManager = new UserManager();
		userManager.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		// The forgot-password link opens its own screen; every other click is treated as the login
		// button.
		if (v.getId() == R.id.textview_forget) {
			startActivity(new Intent(this, ForgetPwdActivity.class));
			return;
		}
		String account = accountEt.getText().toString().trim();
		// Both fields are trimmed, so leading or trailing spaces never reach the login request.
		String password = passwordEt.getText().toString().trim();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			Common.showToast(this, "请输入账号和密码");
			return;
		}
		Common.hideInput(this);
		showProgressDialog("正在登录");
		userManager.login(this, account, password);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status, List dataArray, BaseModel model) {
		hideProgressDialog();
		// Success needs both succeed == 1 and a model; otherwise the server message is shown, or a
		// fixed fallback when that message is empty.
		if (status.succeed != 1 || model == null) {
			Common.showToast(this, TextUtils.isEmpty(status.message) ? "登录失败" : status.message);
			return;
		}
		UserModel user = ((UserModel.UserData) model).data;
		UserDBManager.getManager().insert(user);
		MChatApplication.userModel = user;
		isLogin = true;
		Intent intent;
		if (getIntent().getIntExtra("jumpTo", 0) == 2) {
			intent = new Intent(this, SendQuestionActivity.class);
			// All extras of the incoming Intent, such as class and sub, are copied so
			// SendQuestionActivity gets the same category positions.
			intent.putExtras(getIntent());
		} else {
			intent = new Intent(this, HomeActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
