/*
 * Collects a name and submits it through alter_name; a true result calls intentGoHome(2). The bar
 * buttons and back reach the same call without sending anything.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;

public class AccountNumber6Activity extends BaseActivity {
    private EditText user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tranStatusBar();
        setContentView(R.layout.activity_accountnumber6);
        init();
    }

    private void init(){
        TextView bar_right = fdTextView(R.id.bar_right);
        bar_right.setText("跳过");
        bar_right.setClickable(true);
        user_name = fdEditText(R.id.user_name);
    }

    public void clickUi(final View view){
        if (ViewUtils.isClick(view)) {
            int i = view.getId();
            if (i == R.id.bar_left || i == R.id.bar_right) {
                intentGoHome(2);
            } else if (i == R.id.next) {
                // The trimmed length is checked, so "  abc " becomes "abc" of length 3 and is
                // rejected with a toast, while a four-character name such as "abcd" passes.
                String name = user_name.getText().toString().trim();
                int vsName = name.length();
                if (vsName < 4) {
                    ToastUtils.makeText(this, "名字必须大于4个字符");
                    return;
                }
                // The false argument goes to alter_name unchanged; this activity does not call
                // finish() on success.
                UriUtils.newInstance().alter_name(this, view, name, false, new SuccessCall() {
                    @Override
                    public void callback(boolean is) throws Exception {
                        if (is) {
                            intentGoHome(2);
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        intentGoHome(2);
    }
}
