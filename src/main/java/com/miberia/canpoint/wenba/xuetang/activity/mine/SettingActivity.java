/*
 * Settings screen that shows the signed-in user's phone, password and WeChat binding state and
 * routes to the screens that change them. onCreate fills the labels through init and initSetData
 * from XtApp's current user bean, and onNewIntent refreshes all or part of them when the activity
 * is reused with a setting_tag extra. The label texts double as state: initWx, initAlterPw and
 * initAlterPh pick a branch by comparing the current label with fixed strings, so the texts set
 * and the texts compared must stay identical. Other actions cover logout, cache clearing reported
 * through the handler, sharing, and WeChat unbinding by a POST request.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.umeng.UmengShareUtils;
import com.miberia.canpoint.wenba.wxapi.WxUtils;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.AccountNumber1Activity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.replace.ReplaceActivity_1;
import com.miberia.canpoint.wenba.xuetang.activity.mine.replace.ReplaceActivity_3;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.bean.user.User;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    private TextView user_phone,alter_pwd,user_phone_tag,wx_content;

    /**
     * Views that only apply to a signed-in user. initSetData hides both of them when isUser() is
     * false.
     */
    private int[]ui_id={R.id.setting_login,R.id.pull_out};
    private User.UserBean userBean;
    private CustomDialog customDialog_noPhone;

    /**
     * Receives the result of the cache clearing started in clickUi, since this handler is passed
     * to GlideUtils.clear. A message with what 0 hides the loading layout and shows a success
     * toast, and any other what is ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                hindLoadLayout();
                ToastUtils.makeText(SettingActivity.this,"清除缓存成功");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
        initSetData();
    }

    //根据setting_tag刷新显示
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null){
            // A missing extra gives 0, which falls to the full refresh branch. Tag 1 only marks
            // WeChat as bound, and tag 2 only switches the password label to its change form.
            int setting_tag=intent.getIntExtra("setting_tag",0);
            // With no user bean, the labels are left as they were.
            if (XtApp.getXtApp().getUserBean()!=null){
                if (setting_tag==1){
                    wx_content.setText("已绑定，解绑");
                }else if (setting_tag==2){
                    alter_pwd.setText("修改密码");
                }else {
                    userBean = XtApp.getXtApp().getUserBean();
                    user_phone.setText(inputString(XtApp.getXtApp().getUserBean().getU_hphone()));
                    // Within the full refresh, an existing password gives the change-password
                    // label and an empty one gives the set-password label, matching initSetData.
                    if (is_String(userBean.getU_pass())){
                        alter_pwd.setText("修改密码");
                    }else {
                        alter_pwd.setText("设置手机账号密码");
                    }
                    user_phone_tag.setText("修改手机号");
                }
            }
        }
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("设置");
        // The version text is a fixed literal set here and is not read from the package.
        fdTextView(R.id.textview_version).setText("5.2.6");
        user_phone_tag = fdTextView(R.id.user_phone_tag);
        user_phone = fdTextView(R.id.user_phone);
        alter_pwd = fdTextView(R.id.alter_pwd);
        wx_content = fdTextView(R.id.wx_content);
    }

    private void initSetData() {
        // A signed-out user gets the login and logout rows hidden, and the phone, password and
        // WeChat labels keep their layout defaults.
        if (!isUser()) {
            for (int i=0;i<ui_id.length;i++){
                findViewById(ui_id[i]).setVisibility(View.GONE);
            }
        }else {
            if (XtApp.getXtApp().getUserBean()!=null){
                userBean = XtApp.getXtApp().getUserBean();
                // With no bound phone, the password label is always the set-password form, whether
                // or not a password exists. initAlterPw then shows the bind-phone dialog instead
                // of opening the password screen.
                if (is_String(userBean.getU_hphone())) {
                    user_phone_tag.setText("修改手机号");
                    user_phone.setText(userBean.getU_hphone());
                    if (is_String(userBean.getU_pass())) {
                        alter_pwd.setText("修改密码");
                    } else {
                        alter_pwd.setText("设置手机账号密码");
                    }
                } else {
                    user_phone_tag.setText("绑定手机号");
                    alter_pwd.setText("设置手机账号密码");
                }
                if (is_String(userBean.getWx())){
                    wx_content.setText("已绑定，解绑");
                }else {
                    wx_content.setText("去绑定");
                }
            }
        }
    }

    public void clickUi(View v) {
        if (ViewUtils.isClick(v)){
            switch (v.getId()){
                case R.id.bar_left:finish();break;
                case R.id.setting_about:intent(AboutActivity.class);break;
                case R.id.setting_Minemessage:intent(AccountInfoActivity.class);break;
                case R.id.pull_out:
                    // The user data is cleared before LoginActivity is opened with login_tag 1.
                    // This activity then finishes, so back does not return to a signed-in settings
                    // page.
                    XtApp.getXtApp().clearUserData();
                    intentNum(LoginActivity.class,"login_tag",1);
                    finish(); //清除当前页面
                    break;
                case R.id.setting_alterPw:initAlterPw();break;
                case R.id.setting_alterPh:initAlterPh();break;
                case R.id.wx_layout:initWx();break;
                case R.id.setting_cache:
                      // The loading layout stays up until the handler gets what 0.
                      showLoadLayout("清理缓存");
                      GlideUtils.newInstance().clear(this,handler);
                    break;
                case R.id.setting_share://分享
                     UmengShareUtils.newInstance().open(this,"知行课堂","知行课堂，快速解决作业难题，精彩微课提高成绩，你也来试试吧！","http://app.zhixing.example/");
                    break;
            }
        }
    }

    //微信绑定与解绑
    private void initWx() {
        // The branch is chosen from the label text: the unbound label starts WeChat authorisation,
        // and any other text is treated as bound.
        if (wx_content.getText().toString().equals("去绑定")){
            WxUtils.newInstance().loginWxpay(this,false);
        }else {
            if (XtApp.getXtApp().getUserBean()!=null){
                  final User.UserBean userBean=XtApp.getXtApp().getUserBean();
                // Unbinding is offered only when a phone is bound. Otherwise WeChat is the only
                // login, and an information dialog refuses the unbind.
                if (is_String(userBean.getU_hphone())){
                   CustomDialog customDialog=new CustomDialog(this, DialogMode.Theme_Two, "要解除与微信帐号的绑定吗？", "取消", "确定", new DialogCallBack() {
                       @Override
                       public void call(DialogCallMode mode) {
                           // Only the right-hand button (confirm) sends the unbind request; cancel
                           // does nothing.
                           if (mode==DialogCallMode.right){
                               initUnbind(userBean.getWx());
                           }
                       }
                   });
                    customDialog.show();
                }else {
                    CustomDialog customDialog=new CustomDialog(this, DialogMode.Theme_One, "这是你当前唯一的登录帐号，暂不能解绑，需要绑定其他账号后再解绑。", "知道了", null);
                    customDialog.show();
                }
            }
        }
    }
    //解绑微信
    private void initUnbind(String wx) {
        // The request carries the app guid and the WeChat openid held in the user bean.
        Map<String,String> map=new HashMap<>();
        map.put("guid",XtApp.getXtApp().getGuid());
        map.put("openid",wx);

        showLoadLayout("解除微信绑定...");
        DataLoad.newInstance().
                getRetrofitCall().
                post("index/third/relieve", map).
                enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean success, ResponseBody t2) throws Exception {
                        // The loading layout is hidden first, so it goes away whether or not the
                        // request succeeded.
                        hindLoadLayout();
                       if (success){
                          JSONObject json=new JSONObject(t2.string());
                          String status=json.getString("status");
                          // Status y clears the local WeChat id and resets the label, so the next
                          // tap on wx_layout starts binding again. Status n shows the server's
                          // info text, or a fallback when it is empty. Any other status changes
                          // nothing.
                          if (status.equals("y")){
                              XtApp.getXtApp().getUserBean().setWx("");
                              wx_content.setText("去绑定");
                          }else if (status.equals("n")){
                              String info=json.getString("info");
                              ToastUtils.makeText(SettingActivity.this,is_String(info)?info:"解绑失败");
                          }
                       }
                    }
                });
    }

    //设置密码
    private void initAlterPw() {
        // The password screen opens only when the phone label is in its change-phone form, meaning
        // a phone is bound.
        if (user_phone_tag.getText().toString().equals("修改手机号")){
            intentNum_login(AccountNumber1Activity.class,"code_number_tag",2);
        }else {
            // The no-phone dialog is built on the first tap and reused after that.
            if (customDialog_noPhone==null){
                customDialog_noPhone=new CustomDialog(this, DialogMode.Theme_One, "你还没有绑定手机号，请先绑定手机号", "知道了", null);
            }
            customDialog_noPhone.show();
        }
    }
    //修改手机
    private void initAlterPh() {
        // A bound phone (change-phone label) opens ReplaceActivity_1 to replace it. Otherwise
        // ReplaceActivity_3 opens with code_number_tag 4 to bind one.
        if (user_phone_tag.getText().toString().trim().equals("修改手机号")) {
            intent_login(ReplaceActivity_1.class);
        }else {
            intentNum_login(ReplaceActivity_3.class,"code_number_tag",4);
        }
    }
}
