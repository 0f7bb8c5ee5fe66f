/*
 * First step of a phone-number flow shared by registration (tag 0), forgotten password (1) and
 * changing the bound phone (2). The tag comes from the intent and both indexes
 * CodeNumberUtils.title and picks the branch taken. As the user types, the field is grouped 3-4-4
 * with spaces, and Next is enabled once it reaches 13 characters. Next strips the spaces, checks
 * the number with PhoneUtils.isMobil and calls UriUtils.send_code. The result code then either
 * opens AccountNumber2Activity with code, phone and tag, or shows a dialog, with registration
 * reading result 1 the opposite way from the other two modes.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.registration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.PhoneUtils;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCodeCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

/**
 * 注册账户 1
 *
 */


public class AccountNumber1Activity extends BaseActivity {

    private EditText phone_num;
    private Button next;
    private ImageView clear_phone;

    /**
     * Defaults to 0 when the intent carries no extra; it is also used as an array index in init,
     * so it has to stay inside the range of CodeNumberUtils.title.
     */
    private int code_number_tag;//0:注册，1：登录忘记密码，2：修改绑定手机


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountnumber1);
        initReceive();
        init();
        initListener();
    }

    /**
     * 接收数据
     */
    private void initReceive(){
        // Must run before init, which reads this field for the title and for which controls to
        // show.
        this.code_number_tag=getIntent().getIntExtra("code_number_tag",0);
    }

    /**
     * 初始化
     */
    private void init(){
        fdTextView(R.id.bar_center).setText(CodeNumberUtils.title[code_number_tag]);


        this.phone_num=fdEditText(R.id.phone_num);
        next=fdButton(R.id.next);
        clear_phone=fdImageView(R.id.clear_phone);
        TextView goLogin=fdTextView(R.id.goLogin);
        // Password reset and rebinding hide the go-to-login link; only registration shows it.
        if(code_number_tag==1||code_number_tag==2){
            goLogin.setVisibility(View.GONE);

            //直接设置绑定手机
            if(code_number_tag==2&&XtApp.getXtApp().getUserBean()!=null&&is_String(XtApp.getXtApp().getUserBean().getU_hphone())) {
                phone_num.setEnabled(false);
                phone_num.setText(XtApp.getXtApp().getUserBean().getU_hphone());
                next.setEnabled(true);
            }
        }else{
            goLogin.setVisibility(View.VISIBLE);
        }
    }

    private void initListener(){
        phone_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // len is taken before any reformatting; each setText below re-enters onTextChanged
                // with the whole new text as the change, so count is no longer 1 and that nested
                // call decides Next's final state.
                int len=s.length();
                if(count==1){//增加了数字
                    next.setEnabled(false);

                    //按 3-4-4 位插入空格
                    if(s.length()==3||s.length()==8){
                        phone_num.setText(s+" ");
                        phone_num.setSelection(phone_num.getText().toString().length());
                    }else if((len==4||len==9)&&!s.toString().endsWith(" ")){
                        String str = s.toString().substring(0, len-1)
                                + " "
                                + s.toString().substring(len-1, len);
                        phone_num.setText(str);
                        phone_num.setSelection(phone_num.getText().toString().length());
                    }
                }
                // Eleven digits plus the two inserted spaces make 13 characters, so Next stays
                // disabled below that length.
                if(len<13){
                    next.setEnabled(false);

                }else{
                    next.setEnabled(true);
                }

                if(len>0){//显示清空按钮

                    clear_phone.setVisibility(View.VISIBLE);
                }else{//取消显示
                    clear_phone.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void clickUi(View view) {
        if(!ViewUtils.isClick(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.next://下一步
                // The spaces the watcher inserted are removed, so validation and send_code see 11
                // bare digits.
                String phone=phone_num.getText().toString().replace(" ","");
                if(PhoneUtils.isMobil(phone)){
                    initSend(view,phone);
                }else{
                    ToastUtils.makeText(this,"手机号码错误");
                }
                break;
            case R.id.clear_phone://清空文本内容
                phone_num.setText("");
                break;
            case R.id.goLogin://去登录
                intent(LoginActivity.class);
                finish();
                break;
            }
    }

    /**
     * 验证
     */
    private void initSend(View view, final String phoneContent){
        showLoadLayout("发送验证码...");

        // The tag goes to send_code with the number; the callback hides the loader and ignores any
        // isTrue of 0 or below.
        UriUtils.newInstance().send_code(this,view, code_number_tag,phoneContent, new SuccessCodeCall() {
            @Override
            public void callback(int isTrue, String code) throws Exception {
                hindLoadLayout();
                if(isTrue>0){
                    if(code_number_tag==0){//注册
                        initRegistration(isTrue,code,phoneContent);//注册
                    }else if(code_number_tag==2||code_number_tag==1){//修改绑定

                        initReplace(isTrue,code,phoneContent);//修改绑定
                    }
                }
            }
        });
    }

    /**
     * 注册处理
     */
    private void initRegistration(int isTrue,String code ,String phoneContent){
        // In registration, 1 means the number already has an account; the dialog's right button
        // only finishes this screen. Results 2 and 3 continue to the code screen with code, phone
        // and tag as extras.
        if(isTrue==1){//已注册 提示去登录
            new CustomDialog(AccountNumber1Activity.this, DialogMode.Theme_Two, "该手机已注册，可直接登录", "取消", "去登录", new DialogCallBack() {
                @Override
                public void call(DialogCallMode mode) {
                    if (mode== DialogCallMode.right) {
                        finish();
                    }
                }
            }).show();
        }else if(isTrue==2||isTrue==3){
            Intent intent=new Intent();
            intent.setClass(AccountNumber1Activity.this,AccountNumber2Activity.class);
            intent.putExtra("code",code);
            intent.putExtra("phone",phoneContent);
            intent.putExtra("code_number_tag",code_number_tag);
            startActivity(intent);
            // Finishing after the start removes this step, so Back from the next screen does not
            // come here.
            finish();
        }
    }


    /**
     * 修改绑定 1：登录忘记密码，2：修改绑定手机
     */
    private void initReplace(int isTrue,String code,String phoneContent){
        if(isTrue==1){//已注册 进入验证码页

            Intent intent=new Intent();
            intent.setClass(this,AccountNumber2Activity.class);
            intent.putExtra("code",code);
            intent.putExtra("phone",phoneContent);
            intent.putExtra("code_number_tag",code_number_tag);
            startActivity(intent);
            finish();

        }else if(isTrue==2||isTrue==3){
            new CustomDialog(this, DialogMode.Theme_Two, "该手机未注册", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode mode) {
                    if (mode== DialogCallMode.right) {
                        finish();
                    }
                }
            }).show();
        }
    }


}
