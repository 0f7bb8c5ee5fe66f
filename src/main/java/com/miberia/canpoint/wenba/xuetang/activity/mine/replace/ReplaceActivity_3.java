/*
 * Takes the new phone number, grouping its digits as 3-4-4 with spaces while the user types and
 * enabling next only at 13 characters. On next, the spaces are stripped and send_code is called
 * with the bind_phone tag. code_number 3 opens ReplaceActivity_4 with the code, the new number and
 * the received code_number_tag; other positive values show a toast.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.replace;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.CodeNumberUtils;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCodeCall;

//修改手机号 输入新手机号3
public class ReplaceActivity_3 extends BaseActivity {
    protected EditText phone_num;
    protected Button next;
    protected View clear;
    protected int code_number_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_3);
        initReceive();
        init();
        initListener();
    }

    private void initReceive(){
        // A missing extra gives 0, which selects title[0].
        code_number_tag = getIntent().getIntExtra("code_number_tag",0);
    }

    private void init(){
        fdTextView(R.id.bar_center).setText(CodeNumberUtils.title[code_number_tag]);
        phone_num = fdEditText(R.id.phone_num);
        next = fdButton(R.id.next);
        clear = findViewById(R.id.clear);
    }

    private void initListener(){
        phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int vs = s.toString().length();
                // count == 1 means one character was typed. setText below replaces the whole text,
                // so the nested call sees count equal to the new length and skips this block,
                // which stops the recursion.
                if (count == 1) {
                    next.setEnabled(false);
                    // vs is the length after the edit. Typing the third digit turns "138" into
                    // "138 ", and the eighth character gives "138 1234 ".
                    if (vs == 3 || vs == 8) {
                        String phone = s + " ";
                        phone_num.setText(phone);
                        // The cursor is placed after the last character so typing continues at the
                        // end.
                        phone_num.setSelection(phone_num.getText().toString().length());
                    } else if ((vs == 4 || vs == 9) && !s.toString().endsWith(" ")) {
                        String phone = s.toString().substring(0, vs - 1) + " " +
                                s.toString().substring(vs - 1, vs);
                        phone_num.setText(phone);
                        phone_num.setSelection(phone_num.getText().toString().length());
                    }
                }

                // 13 is eleven digits plus the two inserted spaces, as in "138 1234 5678". Pasted
                // text (count above 1) is not spaced and must reach 13 characters on its own.
                if (vs < 13) {
                    next.setEnabled(false);
                } else {
                    next.setEnabled(true);
                }
                if (vs > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void clickUi(final View view){
        if (ViewUtils.isClick(view)) {
            int i = view.getId();
            if (i == R.id.bar_left) finish();
            else if (i == R.id.clear) {
                phone_num.setText("");
            } else if (i == R.id.next) {
                // Spaces are removed, so "138 1234 5678" is sent as "13812345678".
                final String phone_num_new = phone_num.getText().toString().replaceAll(" ", "");
                showLoadLayout("发送验证码...");
                // bind_phone is sent here whatever code_number_tag holds; the tag only travels on
                // to ReplaceActivity_4 and sets the title.
                UriUtils.newInstance().send_code(this, view, CodeNumberUtils.bind_phone, phone_num_new, new SuccessCodeCall() {
                    @Override
                    public void callback(int code_number, String code) throws Exception {
                        hindLoadLayout();
                        if (code_number > 0) {
                            switch (code_number) {
                                // Only code_number 3 continues; zero or negative values do nothing
                                // beyond hiding the loading layout.
                                case 3:
                                    Intent intent = new Intent();
                                    intent.setClass(ReplaceActivity_3.this, ReplaceActivity_4.class);
                                    intent.putExtra("code", code);
                                    intent.putExtra("phone", phone_num_new);
                                    intent.putExtra("code_number_tag", code_number_tag);
                                    startActivity(intent);
                                    break;
                                default:
                                    ToastUtils.makeText(ReplaceActivity_3.this, "手机号已注册");
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }
}
