/*
 * Code-entry screen for an order. It takes an order number and an activity id from the Intent,
 * enables the confirm button only while the input is non-empty, and sends the trimmed code
 * together with both ids. On status "y" it toasts the server's message or a default, sets
 * RESULT_OK and closes. On status "n" it toasts the message or a default error and stays open for
 * another try.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/* 输入口令 */
public class DisActivity extends BaseActivity {
    private String order_num, active_id;//order_num订单号，active_id活动id
    private EditText dis_input;
    private View sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis);
        initReceive();
        init();
    }

    private void initReceive() {
        Intent intent = getIntent();
        // The Intent keys are "indent_num" and "action_id", not the field names, so the launching
        // screen must use these exact keys.
        order_num = intent.getStringExtra("indent_num");
        active_id = intent.getStringExtra("action_id");
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("输入口令");
        sure = findViewById(R.id.sure);
        dis_input = fdEditText(R.id.dis_input);

        dis_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the raw length, so whitespace-only input still enables the button;
                // clickUi trims the text and then ignores it.
                sure.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.sure:
                    String input = dis_input.getText().toString().trim();
                    // Input that is empty after trimming sends no request, even though the button
                    // was enabled.
                    if (input.length() > 0) {
                        initSure(input);
                    }
                    break;
            }
        }
    }

    private void initSure(String code) {
        // HashMap accepts null values, so missing Intent extras go into the request map as nulls.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("active_id", active_id);
        map.put("order_num", order_num);
        showLoadLayout("验证口令...");
        DataLoad.newInstance().getRetrofitCall()
                .get("active?action=active.check_code", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean issuccess, ResponseBody responseBody) throws Exception {
                        hindLoadLayout();
                        if (issuccess) {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            String status = jsonObject.getString("status");
                            if (status.equals("y")) {
                                String msg = jsonObject.getJSONObject("data").getString("msg");
                                // Shows the default success text when is_String(msg) is false, and
                                // the server's message otherwise.
                                ToastUtils.makeText(DisActivity.this, !is_String(msg) ? "口令成功" : msg);
                                Intent intent = new Intent();
                                // The result Intent carries no extras; only the RESULT_OK code
                                // tells the caller the code was accepted.
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (status.equals("n")) {
                                String msg = jsonObject.getJSONObject("data").getString("msg");
                                ToastUtils.makeText(DisActivity.this, !is_String(msg) ? "很抱歉，口令错误" : msg);
                            }
                        }
                    }
                });
    }
}
