/*
 * First screen of the phone-change flow. It reads the current number from the user bean cached on
 * XtApp, shows it, and on next asks send_code for a code with the replace_phone tag. A callback
 * with code_number 1 opens ReplaceActivity_2, passing the returned code, the number and the
 * replace_phone tag as extras; any other value leaves this screen as it is.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.replace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.CodeNumberUtils;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.HtmlUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCodeCall;

//修改手机号1
public class ReplaceActivity_1 extends BaseActivity {
    protected String u_hphone;
    protected TextView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_1);
        initReceive();
        init();
    }

    private void initReceive(){
        // Without a user bean, or a number accepted by is_String, there is nothing to change, so
        // the activity finishes.
        if (XtApp.getXtApp().getUserBean()==null
                ||!is_String(XtApp.getXtApp().getUserBean().getU_hphone())){
            finish();
            return;
        }
        u_hphone = XtApp.getXtApp().getUserBean().getU_hphone();
    }

    private void init(){
        phone = fdTextView(R.id.phone);
        fdTextView(R.id.bar_center).setText(CodeNumberUtils.title[CodeNumberUtils.replace_phone]);
        // The number goes through initPhone before being bolded inside the HTML label.
        phone.setText(HtmlUtils.fromHtml("当前手机号 <b>"+initPhone(u_hphone)+"</b>"));
        // next is enabled right away because the number is already known.
        findViewById(R.id.next).setEnabled(true);
    }

    public void clickUi(View view){
        if (ViewUtils.isClick(view)) {
            int i = view.getId();
            if (i == R.id.bar_left) {
                finish();
            } else if (i == R.id.next) {
                initSend(view);
            }
        }
    }

    private void initSend(final View view){
        showLoadLayout("发送验证码...");
        UriUtils.newInstance().send_code(this, view, CodeNumberUtils.replace_phone, u_hphone, new SuccessCodeCall() {
            @Override
            public void callback(int code_number, String code) throws Exception {
                hindLoadLayout();
                // Only code_number 1 is acted on; zero, negative and other positive values fall
                // through with just the loading layout hidden.
                if (code_number>0){
                    switch (code_number){
                        case 1:
                            Intent intent = new Intent();
                            intent.setClass(ReplaceActivity_1.this, ReplaceActivity_2.class);
                            intent.putExtra("code", code);
                            intent.putExtra("phone", u_hphone);
                            intent.putExtra("code_number_tag", CodeNumberUtils.replace_phone);
                            // startActivity without finish() keeps this screen under
                            // ReplaceActivity_2.
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }
}
