/*
 * Password change screen: initViews loads the current user and sets up the shared top bar with
 * back, save and a title, and onClick handles both bar buttons. Saving reads the three password
 * fields, runs the checks in a fixed order and stops at the first failure with a toast. Only when
 * every check passes is changePass sent through a UserManager whose replies come back to
 * OnMessageResponse, which hides the progress dialog and either finishes or shows the server's
 * message.
 */
package com.miberia.canpoint.wenba.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.manager.UserManager;
import com.miberia.canpoint.wenba.ui.BaseActivity;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private UserManager manager;
	UserModel user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_passord);
		initViews();
		manager = new UserManager();
		manager.addResponseListener(this);
	}

	public void initViews() {
		// The user is loaded here because saving later needs its guid for the changePass request.
		user = UserDBManager.getManager().getCurrentUser();
		findViewById(R.id.TOP_BACK_BUTTON).setOnClickListener(this);
		findViewById(R.id.TOP_BACK_BUTTON).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.TOP_BACK_BUTTON)).setText("返回");
		((Button) findViewById(R.id.TOP_RIGHT_BUTTON_TEXT)).setText("保存");
		findViewById(R.id.TOP_RIGHT_BUTTON_TEXT).setVisibility(View.VISIBLE);
		findViewById(R.id.TOP_RIGHT_BUTTON_TEXT).setOnClickListener(this);
		((TextView) findViewById(R.id.TITLE_TEXT)).setText("修改密码");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.TOP_BACK_BUTTON:
			finish();
			break;
		case R.id.TOP_RIGHT_BUTTON_TEXT:

			String oldPass = ((EditText) findViewById(R.id.oldPassword))
					.getText().toString().trim();

			String newPass = ((EditText) findViewById(R.id.newPassword))
					.getText().toString().trim();

			String repeat = ((EditText) findViewById(R.id.repeatPassword))
					.getText().toString().trim();

			// The order of checks decides which message appears: with all three fields empty,
			// repeat equals new, then old equals new, so the same-as-old toast shows instead of
			// the empty one; the empty check only fires when, for example, old is filled and new
			// and repeat are both empty.
			if (!repeat.equals(newPass)) {
				Common.showToast(ModifyPasswordActivity.this, "新密码输入不一致");
				break;

			} else if (oldPass.equals(newPass)) {
				Common.showToast(ModifyPasswordActivity.this, "新密码不能和原密码相同");
				break;

			} else if (TextUtils.isEmpty(repeat) || TextUtils.isEmpty(newPass)
					|| TextUtils.isEmpty(oldPass)) {
				Common.showToast(ModifyPasswordActivity.this, "密码不能为空");
				break;
			}
			// 新密码须为6-18位字母或数字

			if (newPass.matches("[a-zA-Z0-9]{6,18}")) {
				manager.changePass(this, user.getGuid(), oldPass, newPass);
				// The dialog opened here is closed in OnMessageResponse when the reply comes back.
				showProgressDialog("正在提交");
			} else {
				Common.showToast(ModifyPasswordActivity.this, "密码规则不正确");
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status,
			List dataArray, BaseModel o) throws JSONException {
		super.OnMessageResponse(url, jo, status, dataArray, o);
		hideProgressDialog();
		if (status.succeed == 1) {
			Common.showToast(ModifyPasswordActivity.this, "修改成功，请牢记新密码");
			finish();
		}else{
			Common.showToast(ModifyPasswordActivity.this, status.message);
		}
	}

}
