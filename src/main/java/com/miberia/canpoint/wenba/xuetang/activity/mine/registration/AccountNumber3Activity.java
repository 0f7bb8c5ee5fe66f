/*
 * Last step of the phone flow, where the user enters a password: tag 0 registers a new account,
 * and tags 1 and 2 set a new password for the phone from the intent. initReceive must run before
 * init, because init indexes CodeNumberUtils.title with the tag. A checkbox switches between plain
 * and masked text, a watcher enables Next at six characters, and Next posts a form map through
 * Retrofit and reads the raw JSON response by hand. A successful registration stores coupon state,
 * sameid and guid on XtApp before opening AccountNumber4Activity.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.registration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.SettingActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.PhoneUtils;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 设置密码
 *
 */


public class AccountNumber3Activity extends BaseActivity {

    private EditText re_pw;
    private Button next;
    private ImageView clear_pw;
    private String phone;
    private int code_number_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountnumber3);
        initReceive();
        init();
    }

    //接收
    private void initReceive(){
        Intent intent=getIntent();
        phone=intent.getStringExtra("phone");
        code_number_tag=intent.getIntExtra("code_number_tag",0);
    }

    //初始化
    private void init(){

        fdTextView(R.id.bar_center).setText(CodeNumberUtils.title[code_number_tag]);

        re_pw=fdEditText(R.id.re_pw);
        next=fdButton(R.id.next);
        clear_pw=fdImageView(R.id.clear_pw);
        initPwCheck();
        initRepw();
    }


    /**
     * 初始化显示密码的按钮
     */
    private void initPwCheck() {

        fdCheckBox(R.id.show_pw).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    re_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    re_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                re_pw.setSelection(re_pw.getText().length());
            }
        });

    }

    /**
     * 监听文本变化 验证密码长度
     */
    private void initRepw(){

        re_pw.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length()>0){//显示清空按钮

                    clear_pw.setVisibility(View.VISIBLE);
                }else{//取消显示
                    clear_pw.setVisibility(View.GONE);
                }

                // Example: "abc12" has 5 characters and keeps Next disabled, and one more
                // character enables it. This counts untrimmed text, while clickUi sends the
                // trimmed text.
                if (s.length()>=6) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }
    /**
     * 点击事件
     *
     * @param view
     */
    public void clickUi(View view) {
        if(!ViewUtils.isClick(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.clear_pw:

                re_pw.setText("");
                break;
            case R.id.next://下一步
                // Tag 0 registers, and tags 1 and 2 both reset the password; any other tag makes
                // Next do nothing.
                if(code_number_tag==0){
                    initRegis(re_pw.getText().toString().trim());
                }else if(code_number_tag==2||code_number_tag==1){

                    initReplace(re_pw.getText().toString().trim());
                }
                break;

        }

    }


    /**
     * Posts phone and password to index/register/setPasw; success means status.succeed equals 1,
     * and otherwise status.message is toasted, or a fallback text when is_String rejects it.
     */
    private void initReplace(String re_pw){
        Map<String,String> map=new HashMap<>();
        map.put("phone",phone);
        map.put("password",re_pw);

        showLoadLayout("正在重置密码中...");
        DataLoad.newInstance().getRetrofitCall()
                .post("index/register/setPasw",map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean success, ResponseBody data)throws Exception {

                        hindLoadLayout();

                        if(success){
                            // getJSONObject and getInt throw when a key is missing, and onSuccess
                            // declares throws Exception, so a malformed body is passed out to
                            // DataCallback instead of being handled here.
                            JSONObject json = new JSONObject(data.string());
                            JSONObject jsonobj = json.getJSONObject("status");
                            int v=jsonobj.getInt("succeed");
                            if(v==1){
                                ToastUtils.makeText(AccountNumber3Activity.this,"重置密码成功，请牢记新密码");

                                // After a successful reset the user goes to SettingActivity with
                                // setting_tag 2, and this screen is closed.
                                intentNum(SettingActivity.class,"setting_tag",2);
                                finish();
                            }else{
                                String tusi=jsonobj.getString("message");
                                ToastUtils.makeText(AccountNumber3Activity.this,is_String(tusi)?tusi:"重置密码失败");

                            }

                        }

                    }
                });
    }

    //下一步
    private void initRegis(String re_pw){

        // The value from PhoneUtils.code(4) is sent as sameid and saved to XtApp only on success,
        // so the stored value always matches the one sent with the successful request.
        final String sameid=PhoneUtils.code(4);
        Map<String,String> map=new HashMap<>();
        map.put("phone",phone);
        map.put("pwd",re_pw);
        map.put("sameid",sameid);
        showLoadLayout("正在注册账号...");
        DataLoad.newInstance().getRetrofitCall()
                .post("index/register/newappregister",map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean success, ResponseBody data) throws Exception {

                        hindLoadLayout();

                        if(success)
                        {
                            JSONObject json = new JSONObject(data.string());
                            // This response has a different shape from the reset call: status is
                            // the string "y", and success also needs error.errorCode to be "0".
                            // Codes "1" and "2" toast errorMsg, any other code toasts a generic
                            // failure, and a status other than "y" shows nothing.
                            String status=json.getString("status");
                            if(status.equals("y")){
                                JSONObject jsonobj1 = json.getJSONObject("error");
                                String errorCode=jsonobj1.getString("errorCode");
                                if(errorCode.equals("0")){

                                    JSONObject jsonobj2 = json.getJSONObject("data");
                                    int coupon_sta = jsonobj2.getInt("coupon_sta");
                                    XtApp.getXtApp().setCoupon_sta(coupon_sta);

                                    // The guid arrives as an int and is stored as its decimal
                                    // string, so 10234 becomes "10234".
                                    int couponNum = jsonobj2.getInt("guid");//guid 用户guid
                                    XtApp.getXtApp().setSameid(sameid);
                                    XtApp.getXtApp().setGuid(couponNum+"");//用户GUID

                                    // Finishing after the start keeps Back from returning to the
                                    // password step once the account exists.
                                    intent(new Intent(AccountNumber3Activity.this, AccountNumber4Activity.class));
                                    finish();

                                }else if(errorCode.equals("2")||errorCode.equals("1")){

                                    String tusi=jsonobj1.getString("errorMsg");
                                    ToastUtils.makeText(AccountNumber3Activity.this,is_String(tusi)?tusi:"注册失败");

                                }else{
                                    ToastUtils.makeText(AccountNumber3Activity.this,"注册失败");
                                }
                            }
                        }
                    }
                });
    }

}
