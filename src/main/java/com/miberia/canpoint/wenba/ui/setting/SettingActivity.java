/*
 * Settings screen: a notification checkbox turns the push service on or off and saves the choice
 * in preferences named after the current user's guid, while rows open about, sharing, image
 * disc-cache clearing, update checking, feedback and logout. The generated injector binds fields
 * and click handlers during ButterKnife.inject. The update check shows a progress dialog that the
 * update listener closes. Logout clears the stored user and static login state before starting
 * LoginActivity. onActivityResult passes results to the sharing SSO handler for the request code.
 */
package com.miberia.canpoint.wenba.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.receiver.PushReceiver;
import com.miberia.canpoint.wenba.xuetang.activity.mine.AboutActivity;
import com.miberia.canpoint.wenba.ui.BaseActivity;
import com.miberia.canpoint.wenba.ui.LoginActivity;
import com.miberia.canpoint.wenba.ui.fragment.SocietyFragmentTab;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.UmengSocialUtil;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
	/**
	 * Package-private so the generated injector in this package can assign them.
	 */
	@InjectView(R.id.TOP_BACK_BUTTON)
	TextView backTv;
	@InjectView(R.id.textview_version)
	TextView versionTv;
	@InjectView(R.id.textview_cache)
	TextView cacheTv;
	@InjectView(R.id.TITLE_TEXT)
	TextView titleTv;
	@InjectView(R.id.checkbox_notify)
	CheckBox checkBox;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
        // Must follow setContentView; before this call all injected fields are null.
        ButterKnife.inject(this);
		titleTv.setText("设置");
		versionTv.setText(Common.getVersionName(this));
		backTv.setVisibility(View.VISIBLE);
		// Preferences are kept per user guid, so MChatApplication.userModel must be set when this
		// screen opens.
		final SharedPreferences sharedPreference = getSharedPreferences(
				MChatApplication.userModel.getGuid(), Context.MODE_PRIVATE);
		// Defaults to true, so a user with no saved choice sees notifications enabled.
		boolean isChecked = sharedPreference.getBoolean("isChecked", true);
		checkBox.setChecked(isChecked);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The push service is switched first, then the choice is stored; commit writes
				// synchronously.
				if (isChecked)
					PushManager.getInstance().turnOnPush(
							getApplicationContext());
				else
					PushManager.getInstance().turnOffPush(
							getApplicationContext());
				SharedPreferences.Editor edit = sharedPreference.edit();
				edit.putBoolean("isChecked", isChecked);
				edit.commit();
			}
		});
	}

    @OnClick(R.id.view_about )
	public void aboutClick() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}
    @OnClick(R.id.view_share )
	public void shareClick() {
		// A new helper per tap; initSocial must run before showUmengShare.
		UmengSocialUtil socialUtil = new UmengSocialUtil();
		socialUtil.initSocial(this);
		socialUtil.showUmengShare(this);
	}

    @OnClick(R.id.view_cache)
	public void cacheClick() {
		// Only the image loader's disc cache is cleared here.
		ImageLoader.getInstance().clearDiscCache();
        Common.showToast(this,"清除成功");
	}


    @OnClick(R.id.view_check_update)
	public void checkNewClick() {
		// The progress dialog is closed by the update listener's hideProgressDialog call once a
		// status returns.
		updateApk(this);
		showProgressDialog("正在检查...");
	}

	/**
	 * Static so it needs only a Context; each call installs a new listener before starting the
	 * check.
	 */
	public static void updateApk(final Context cxt) {
		// Checks run on any network and the automatic popup is off, so the listener below decides
		// what to show.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				hideProgressDialog();
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(cxt, updateInfo);
					break;
				case 1: // has no update
					Common.showToast(cxt, "当前版本为最新版");
					break;
				case 2: // none wifi
					UmengUpdateAgent.showUpdateDialog(cxt, updateInfo);
					break;
				case 3: // time out
					Toast.makeText(cxt, "连接超时",
					Toast.LENGTH_SHORT).show();
					break;
				}
			}

		});
		UmengUpdateAgent.update(cxt);
	}
    @OnClick(R.id.view_feedback)
	public void feedbackClick() {
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.startFeedbackActivity();

	}
    @OnClick(R.id.view_login_out)
	public void loginOutClick() {
		// Local user data is cleared and the exit broadcast sent first, then static flags, push
		// service and the global user are reset before the login screen opens with jumpTo 1 and
		// this screen finishes.
		UserDBManager.getManager().clear();
		sendExitBroadCast();
		SocietyFragmentTab.changeFlag = false;
		PushManager.getInstance().stopService(getApplicationContext());
		MChatApplication.userModel = null;
		LoginActivity.isLogin = false;
		// 清除通知栏
		PushReceiver.clearNotification(this);
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("jumpTo", 1);
		startActivity(intent);
		finish();
	}
	@OnClick(R.id.TOP_BACK_BUTTON)
	public void backClick() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relies on UmengSocialUtil.mController being initialized; a null handler means no
		// platform claims this request code, and the result is left alone.
		UMSsoHandler ssoHandler = UmengSocialUtil.mController.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}
    
    

}
