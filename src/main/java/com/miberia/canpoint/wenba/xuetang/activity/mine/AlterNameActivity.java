/*
 * Lets the user change their nickname, where a first change is free and a later one costs 200 全品豆.
 * On create, initNet asks the server whether the free change is still available, keyed by the
 * user's guid. A result of success == 1 opens the input with the ONE prompt. Any other result
 * locks the input and shows alter_layout, where clicking alter_name checks the bean balance and
 * opens a confirm dialog that unlocks editing. Saving validates the trimmed name, sends it with a
 * flag for whether the change is paid, updates the cached nickname and returns RESULT_OK.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 作用：修改昵称
 */
public class AlterNameActivity extends BaseActivity {

    private EditText input_name;
    private ImageView clear_name;
    /**
     * Both dialogs are built on first use and reused for later clicks.
     */
    private CustomDialog customDialog_enoughDou, customDialog_noenoughDou;
    private TextView prompt, bar_right;
    private View alter_layout;

    /**
     * Only initNet assigns this field. Confirming a paid change passes true to initSetData as a
     * parameter and leaves the field false, so initAlter sends !is_frist == true for a paid
     * change.
     */
    private boolean is_frist;
    private final String ONE = "提示：昵称可输入中文、英文及数字，限输入4-20字符。昵称只可以免费修改一次~再次修改需要使用200全品豆哦~";
    private final String TWO = "提示：昵称可输入中文、英文及数字，限输入4-20字符。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_altername);
        init();
        initListener();
        initNet(SlideCallMode.FRIST);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText("修改昵称");
        bar_right = fdTextView(R.id.bar_right);
        bar_right.setText("保存");
        input_name = fdEditText(R.id.input_name);
        clear_name = fdImageView(R.id.clear_name);
        clear_name.setVisibility(View.GONE);
        prompt = fdTextView(R.id.prompt);
        alter_layout = findViewById(R.id.alter_layout);
        alter_layout.setVisibility(View.GONE);
    }

    private void initListener() {

        input_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                clear_name.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initNet(SlideCallMode slideCallMode) {

        showLoadLayout(slideCallMode);

        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());

        // The response is read as raw JSON rather than a bean, so the fields are pulled out by
        // name below.
        DataLoad.newInstance().getRetrofitCall().get("index/register/getusernicknum", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean isSuccess, ResponseBody response) throws Exception {

                hindLoadLayout();

                if (isSuccess) {

                    JSONObject jsonObject = new JSONObject(response.string());

                    // Both status "y" and error.errorCode "0" are required. A transport failure or
                    // any other status skips the return and closes the screen, so the form is
                    // never shown in an unknown state.
                    if (jsonObject.getString("status").equals("y") && jsonObject.getJSONObject("error").getString("errorCode").equals("0")) {

                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        is_frist = jsonData.getInt("success") == 1;
                        initSetData(is_frist, true);
                        return;

                    }
                }
                finish();
            }
        });
    }

    /**
     * The parameter is_frist shadows the field. isEnoughDou true is the free first-change state,
     * and false is the state after the user has confirmed spending beans.
     */
    private void initSetData(boolean is_frist, boolean isEnoughDou) {

        if (is_frist) {

            // After a paid unlock, the prompt drops the 200-bean notice and the hint is cleared.
            prompt.setText(isEnoughDou ? ONE : TWO);
            prompt.setVisibility(View.VISIBLE);
            bar_right.setVisibility(View.VISIBLE);
            alter_layout.setVisibility(View.GONE);
            input_name.setEnabled(true);
            input_name.setHint(isEnoughDou?"请输入昵称":"");

        } else {

            bar_right.setVisibility(View.GONE);
            prompt.setVisibility(View.GONE);
            alter_layout.setVisibility(View.VISIBLE);
            input_name.setEnabled(false);

            // When the user bean is null, the hint is left as it was.
            if (XtApp.getXtApp().getUserBean()!=null)
                input_name.setHint(inputString(XtApp.getXtApp().getUserBean().getU_nickname()));
        }
    }

    private void enoughDou() {

        if (customDialog_enoughDou == null)
            customDialog_enoughDou = new CustomDialog(this, DialogMode.Theme_Two, "确定使用200全品豆来修改昵称吗？", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode mode) {
                    // Only the right-hand "确定" button unlocks editing. "取消" just lets the dialog
                    // close.
                    if (mode == DialogCallMode.right)
                        initSetData(true, false);
                }
            });

        customDialog_enoughDou.show();
    }

    private void noenoughDou() {

        if (customDialog_noenoughDou == null)
            customDialog_noenoughDou = new CustomDialog(this, DialogMode.Theme_Two, "你的全品豆数量不足200，不能修改哦~", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode mode) {
                }
            });

        customDialog_noenoughDou.show();
    }

    public void clickUi(View v) {

        // A click is handled only when ViewUtils.isClick accepts it.
        if (ViewUtils.isClick(v)) {
            switch (v.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
                case R.id.bar_right:
                    initAlter(v);
                    break;
                case R.id.alter_name:
                    // U_qdou is parsed with Integer.valueOf, so a balance of "150" opens the
                    // not-enough dialog and "200" opens the confirm dialog. A null user bean also
                    // leads to the not-enough dialog.
                    if (XtApp.getXtApp().getUserBean() != null && Integer.valueOf(XtApp.getXtApp().getUserBean().getU_qdou()) >= 200)
                        enoughDou();
                    else
                        noenoughDou();
                    break;
                case R.id.profit_bean:
                    intent_login(RewardActivity.class);
                    break;
                case R.id.clear_name:
                    input_name.setText("");
                    break;
            }
        }
    }

    private void initAlter(View v) {
        String name = input_name.getText().toString().trim();
        if (name.length() == 0) {
            ToastUtils.makeText(this, "请填写你要修改的昵称");
            return;
        }
        // The check runs on the trimmed text, so "ab" is rejected and "abc" is accepted.
        if (name.length() < 3) {
            ToastUtils.makeText(this, "昵称字数不够，最少需要3个字");
            return;
        }

        showLoadLayout("修改昵称...");
        // The fourth argument tells alter_name whether this change uses beans, which is true
        // whenever the server did not report a free change.
        UriUtils.newInstance().alter_name(this, v, name, !is_frist, new SuccessCall() {
            @Override
            public void callback(boolean isSuccess) throws Exception {

                hindLoadLayout();

                if (isSuccess) {
                    // The cached user bean is updated so the new nickname shows up without a
                    // refetch, and RESULT_OK tells the caller to refresh.
                    XtApp.getXtApp().getUserBean().setU_nickname(name);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
