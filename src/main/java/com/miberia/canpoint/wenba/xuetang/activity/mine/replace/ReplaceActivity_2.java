/*
 * Verification step for the current number, built on BaseSendActivity. sendCode requests a new
 * code for phone with the replace_phone tag, and initNext moves on to ReplaceActivity_3 with
 * code_number_tag.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.replace;

import android.view.View;

import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.CodeNumberUtils;
import com.miberia.canpoint.wenba.xuetang.activity.mine.send.BaseSendActivity;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCodeCall;

//修改手机号2
public class ReplaceActivity_2 extends BaseSendActivity {

    @Override
    protected void sendCode(final View view) {
        // super.sendCode runs before the request. On code_number 1 the returned code replaces the
        // inherited code field and startTime() is called; other values only hide the loading
        // layout.
        super.sendCode(view);
        showLoadLayout("发送验证码...");
        UriUtils.newInstance().send_code(this, view, CodeNumberUtils.replace_phone, phone,
                new SuccessCodeCall() {
                    @Override
                    public void callback(int code_number, String code) throws Exception {
                        hindLoadLayout();
                        if (code_number>0){
                            switch (code_number){
                                case 1:
                                    ReplaceActivity_2.this.code = code;
                                    startTime();
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    protected void initNext(View view) {
        super.initNext(view);
        // Only code_number_tag is forwarded; ReplaceActivity_3 reads it with 0 as the default.
        intentNum_login(ReplaceActivity_3.class, "code_number_tag", code_number_tag);

    }
}
