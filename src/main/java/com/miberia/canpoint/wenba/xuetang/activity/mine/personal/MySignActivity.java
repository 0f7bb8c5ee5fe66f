/*
 * Lets the user edit their personal signature. The current text comes in as the "mine_sign" extra
 * and fills the editor. Save posts the trimmed text with the user's guid. On status "y" the new
 * text is returned under the same extra with RESULT_OK and the screen closes; on "n" the server's
 * error message is shown.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 个性签名
 */

public class MySignActivity extends BaseActivity {

    /**
     * Signature passed in by the caller; null when the extra is absent, and it fills the editor
     * only if is_String accepts it.
     */
    private String mine_sign;
    private EditText input_dt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minesign);
        initR();
        init();
    }

    private void initR() {

        mine_sign = getIntent().getStringExtra("mine_sign");
    }

    private void init() {

        fdTextView(R.id.bar_center).setText("个性签名");
        // The right-hand title-bar text is turned into the save button.
        TextView bar_right = fdTextView(R.id.bar_right);
        bar_right.setTextColor(ContextCompat.getColor(this, R.color.ui_theme_color));
        bar_right.setText("保存");
        bar_right.setClickable(true);

        input_dt = fdEditText(R.id.input_dt);
        if (is_String(mine_sign)) {
            input_dt.setText(mine_sign);
        }

    }


    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.bar_left:
                //返回
                finish();
                break;
            case R.id.bar_right:
                //保存
                final String sign = input_dt.getText().toString().trim();
                if (sign.length() == 0) {
                    ToastUtils.makeText(this, "个性签名不能为空");
                    return;
                }
                //上传个性签名
                Map<String, String> map = new HashMap<>();
                map.put("guid", XtApp.getXtApp().getGuid());
                map.put("sign", sign);
                DataLoad.newInstance()
                        .getRetrofitCall()
                        .post("zone/route/index?action=user_sign", map)
                        .enqueue(new DataCallback<ResponseBody>() {
                            @Override
                            public void onSuccess(boolean is_request, ResponseBody bean) throws Exception {
                                // If the request fails nothing is shown and the screen stays open,
                                // so the user can save again.
                                if (is_request) {
                                    JSONObject jsonObject = new JSONObject(bean.string());
                                    String status = jsonObject.getString("status");
                                    if (status.equals("y")) {
                                        // The result uses the same "mine_sign" key as the incoming
                                        // extra, so the caller reads the saved text back the same
                                        // way it passed it in.
                                        final Intent intent = new Intent();
                                        intent.putExtra("mine_sign", sign);
                                        setResult(RESULT_OK, intent);
                                        finish();

                                    } else if (status.equals("n")) {
                                        String errorMsg = jsonObject
                                                .getJSONObject("error")
                                                .getString("errorMsg");
                                        ToastUtils.makeText(MySignActivity.this, errorMsg);
                                    }
                                }
                            }
                        });


                break;
        }
    }
}
