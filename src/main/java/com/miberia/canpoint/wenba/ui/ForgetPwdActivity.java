/*
 * Runs the phone check for a password reset. sendCodeClick validates the number and posts it to
 * the registration URL with flag 2 to get the account guid. If a guid comes back, it starts the
 * resend countdown and calls sendSmsCode. sendSmsCode creates a random code, keeps it in sendCode
 * and posts it to the SMS endpoint. nextClick compares the typed code with sendCode and opens
 * ResetPasswordActivity with the guid. The sending flag, the time counter and the handler-driven
 * runnable are shared state across these steps.
 */
package com.miberia.canpoint.wenba.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.util.Common;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {
	@InjectView(R.id.edittext_code)
	EditText codeEt;
	@InjectView(R.id.button_next)
	Button nextBtn;
	@InjectView(R.id.textview_send_code)
	TextView sendCodeTv;
	@InjectView(R.id.textview_title)
	TextView titleTv;
	@InjectView(R.id.edittext_phonenum)
	EditText phoneNumEt;

	private Timer timer;
	/**
	 * True while the guid lookup is in flight, so repeated taps do nothing. Every exit from
	 * sendCodeClick that makes no request clears it, and so does the lookup callback.
	 */
	private boolean sending;

	private String phoneNum, guid, sendCode;

	/**
	 * Seconds left before the code can be resent. It starts at 120 and is restored to 120 when the
	 * countdown ends.
	 */
	private int time = 120;
	Handler handler = new Handler();
	// Counts down the resend delay once per second, then re-enables the button.
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Trace: the first run, one second after the start, shows 119, and each run posts
			// itself again. At 0 the plain label replaces the count. The next run takes time to
			// -1, stops reposting, resets time to 120 and enables the view.
			time--;
			if (time >= 0) {
				sendCodeTv.setText("(" + time + ")" + "重新发送");
				handler.postDelayed(this, 1000);
				if (time <= 0) {
					sendCodeTv.setText("重新发送");
				}
			} else {
				time = 120;
				sendCodeTv.setEnabled(true);
			}
		}

	};

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_phone);

		registFinish();

		ButterKnife.inject(this);
		titleTv.setText(getResources().getString(R.string.reset_pwd));

		sending = false;
	}

	@OnClick(R.id.textview_send_code)
	public void sendCodeClick() {
		if (!sending) {
			sending = true;
			phoneNum = phoneNumEt.getText().toString();
			// The empty-number and bad-format branches clear sending themselves, since no callback
			// will run for them.
			if (!TextUtils.isEmpty(phoneNum)) {
				if (Common.isMobileLegal(phoneNum)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("flag", "2");
					params.put("phone_num", phoneNum);
					MChatApplication.getInstance().getJsonInfo(UrlManager.getRegistUrl(), "POST", params, new VolleyGetJson() {

						@Override
						public void getJson(String result) {
							sending = false;
							if (result != null) {
								try {
									JSONObject object = new JSONObject(result);
									// getString throws JSONException when data or guid is missing;
									// the exception is caught below, and no countdown starts.
									guid = object.getJSONObject("data").getString("guid");
									// An empty guid means the number has no account, so no code is
									// sent.
									if (guid == null || guid.isEmpty()) {
										Common.showToast(ForgetPwdActivity.this, "此手机号尚未注册");
									} else {
										// The countdown starts before the SMS request is made, so
										// it runs whatever the SMS reply is.
										handler.postDelayed(runnable, 1000);
										sendSmsCode();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Common.showToast(ForgetPwdActivity.this, "获取数据失败");
							}
						}
					}, null);
				} else {
					sending = false;
					Common.showToast(this, "手机号码格式错误");
				}
			} else {
				sending = false;
				Common.showToast(this, "请输入手机号码");
			}
		}
	}

	private void sendSmsCode() {
		// sendCode is stored before the request goes out. nextClick compares against it, and until
		// this line runs it is null.
		sendCode = Common.createRandomCode();
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone_num", phoneNum);
		params.put("verification", "手机验证码为：" + sendCode + "【示例应用】");
		MChatApplication.getInstance().getJsonInfo(UrlManager.SEND_PHONE, "POST", params, new VolleyGetJson() {

			@Override
			public void getJson(String result) {
				try {
					if (result != null) {
						JSONObject object = new JSONObject(result);
						String succeed = object.getJSONObject("status").optString("succeed");
						// When the succeed string ends in "1", the send view is disabled until the
						// countdown's last step enables it again.
						if (succeed.endsWith("1")) {
							sendCodeTv.setEnabled(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, null);
	}

	@OnClick(R.id.button_next)
	public void nextClick() {
		String code = codeEt.getText().toString();
		// The typed code must be non-empty and equal sendCode exactly. Before any code has been
		// sent, sendCode is null, so equals returns false.
		if (!TextUtils.isEmpty(code) && code.equals(sendCode)) {
			Intent registIntent = new Intent(this, ResetPasswordActivity.class);
			registIntent.putExtra("guid", guid);
			startActivity(registIntent);
			finish();
		} else {
			Common.showToast(this, "验证码错误");
		}
	}

	@OnClick({ R.id.view_back, R.id.TOP_BACK_BUTTON })
	public void backClick() {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}

}
