/*
 * Final step of the phone change or bind. sendCode requests a new code for phone with the
 * replace_phone tag, and initNext posts the stripped number with the XtApp guid to the server. A
 * reply with status "y" and errorCode "0" updates the cached user bean's number, finishes this
 * screen and opens SettingActivity. code_number_tag only picks the wording of the loading text and
 * the toast.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.replace;

import android.view.View;

import com.miberia.canpoint.wenba.xuetang.activity.mine.SettingActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.CodeNumberUtils;
import com.miberia.canpoint.wenba.xuetang.activity.mine.send.BaseSendActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCodeCall;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

//修改手机号4
public class ReplaceActivity_4 extends BaseSendActivity {

    @Override
    protected void sendCode(final View view) {
        super.sendCode(view);
        showLoadLayout("正在发送验证码...");
        UriUtils.newInstance().send_code(this, view, CodeNumberUtils.replace_phone, phone, new SuccessCodeCall() {
            @Override
            public void callback(int code_number, String code) throws Exception {
                hindLoadLayout();
                if (code_number>0){
                    switch (code_number){
                        // As in ReplaceActivity_3, only code_number 3 stores the code and starts
                        // the timer; other positive values show a toast.
                        case 3:
                            ReplaceActivity_4.this.code = code;
                            startTime();
                            break;
                        default:
                            ToastUtils.makeText(ReplaceActivity_4.this,"手机号已注册");
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initNext(final View view) {
        super.initNext(view);
        // phone may hold display spaces; the stripped form is both posted and later stored on the
        // user bean.
        final String phones = phone.replaceAll(" ", "");
        Map<String,String> map = new HashMap<>();
        map.put("phone",phones);
        map.put("guid", XtApp.getXtApp().getGuid());

        if (code_number_tag==CodeNumberUtils.replace_phone){
            showLoadLayout("修改手机号...");
        }else{
            showLoadLayout("绑定手机号...");
        }
        // The button stays disabled until onSuccess runs, which re-enables it before any check.
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall().post("index/register/addphone", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is, ResponseBody responseBodyCall) throws Exception {
                view.setEnabled(true);
                hindLoadLayout();
                if (is){
                    // The body is read once via string(). A false is, or a status other than "y",
                    // ends with no message.
                    JSONObject json = new JSONObject(responseBodyCall.string());
                    if(json.getString("status").equals("y")){
                        JSONObject json2 = json.getJSONObject("error");
                        // errorCode is compared as a string; getString also turns a numeric 0 in
                        // the JSON into "0".
                        if(json2.getString("errorCode").equals("0")){
                            ToastUtils.makeText(ReplaceActivity_4.this,code_number_tag!=CodeNumberUtils.replace_phone?"绑定成功":"修改成功");
                            // The cached number is updated before finish(), so later screens that
                            // read the user bean see the new number.
                            XtApp.getXtApp().getUserBean().setU_hphone(phones);
                            finish();
                            intent(SettingActivity.class);
                        }else{
                            // The server's errorMsg is shown when is_String accepts it.
                            String errorMsg = json2.getString("errorMsg");
                            ToastUtils.makeText(ReplaceActivity_4.this, is_String(errorMsg)?errorMsg:code_number_tag!=CodeNumberUtils.replace_phone?"绑定成功":"修改成功");
                        }
                    }
                }

            }
        });
    }


}
