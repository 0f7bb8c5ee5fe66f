/*
 * Verification-code step built on BaseSendActivity, which provides the phone, code and
 * code_number_tag fields used here. sendCode asks UriUtils.send_code for a new code and, based on
 * the result and the tag, stores the code and restarts the countdown or closes the screen;
 * initNext moves on to the password screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.registration;

import android.content.Intent;
import android.view.View;

import com.miberia.canpoint.wenba.xuetang.activity.mine.send.BaseSendActivity;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCodeCall;

/**
 * 验证码
 *
 */


public class AccountNumber2Activity extends BaseSendActivity {


    /**
     * 发送验证码
     *
     * @param view
     */

    @Override
    protected void sendCode(View view) {
        super.sendCode(view);

        showLoadLayout("发送验证码...");

        // The request always passes 0 as the mode, whatever code_number_tag holds; only the
        // callback branches on code_number_tag.
        UriUtils.newInstance().send_code(this, view, 0, phone, new SuccessCodeCall() {
            @Override
            public void callback(int isTrue, String code) throws Exception {
                hindLoadLayout();
                if (isTrue > 0) {
                    if (code_number_tag == 0) {
                        initRegistration(isTrue, code,phone);//注册
                    } else if (code_number_tag == 2 || code_number_tag == 1) {

                        initReplace(isTrue, code,phone);//修改绑定
                    }
                }
            }
        });
    }

    /**
     * Registration treats 1 as a number that is already taken and closes the screen; any other
     * positive result stores the new code and restarts the countdown through startTime.
     */
    private void initRegistration(int isTrue, String code, String phoneNumber) {

        if(isTrue==1){//已注册
            ToastUtils.makeText(this,"手机号已被注册,如果非本人操作请修改密码");
            finish();
        }else{
            this.code=code;
            startTime();
        }
    }
    /**
     * Reset and rebinding need an existing account, so 1 stores the code and restarts the
     * countdown, while any other positive result closes the screen.
     */
    private void initReplace(int isTrue, String code,String phoneNumber) {

        if(isTrue==1){//已注册 开始倒计时

            this.code=code;
            startTime();
        }else{//未注册
            ToastUtils.makeText(this,"手机号未注册");
            finish();
        }
    }


    @Override
    protected void initNext(View view) {
        super.initNext(view);

        //下一步
        Intent intent = new Intent(this, AccountNumber3Activity.class);
        intent.putExtra("code_number_tag", code_number_tag);
        intent.putExtra("phone", phone);
        startActivity(intent);
        finish();
    }
}
