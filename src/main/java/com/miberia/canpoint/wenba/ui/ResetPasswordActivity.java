/*
 * Checks that the two new-password fields match and follow the allowed pattern, then posts guid
 * and pass to UrlManager.NEW_PWD through the application's JSON helper. When
 * StringUtils.jsonSmiple accepts the reply, it opens LoginActivity and finishes.
 */
package com.miberia.canpoint.wenba.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第二步: 为 guid 设置新密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		findViewById(R.id.button_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String newPass = ((EditText) findViewById(R.id.newPassword)).getText().toString().trim();
		String repeat = ((EditText) findViewById(R.id.repeatPassword)).getText().toString().trim();
		// Both fields are trimmed first, so surrounding spaces never count toward the match or the
		// length check.
		if (!newPass.equals(repeat)) {
			Common.showToast(this, "新密码输入不一致");
			return;
		}
		// Only 6 to 18 ASCII letters or digits pass: "abc123" is accepted, while "abc12" (5
		// characters) and "abc_123" are rejected.
		if (!newPass.matches("[a-zA-Z0-9]{6,18}")) {
			Common.showToast(this, "密码规则不正确");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("guid", getIntent().getStringExtra("guid"));
		params.put("pass", newPass);
		showProgressDialog("正在提交");
		MChatApplication.getInstance().getJsonInfo(UrlManager.NEW_PWD, "POST", params, new VolleyGetJson() {
			@Override
			public void getJson(String json) {
				hideProgressDialog();
				if (StringUtils.jsonSmiple(json, ResetPasswordActivity.this, getString(R.string.error_net))) {
					Common.showToast(ResetPasswordActivity.this, "修改成功，请牢记新密码");
					// LoginActivity is started before finish, so the user lands on the login form
					// rather than on the previous recovery screen.
					startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class));
					finish();
				}
			}
		}, null);
	}
}
