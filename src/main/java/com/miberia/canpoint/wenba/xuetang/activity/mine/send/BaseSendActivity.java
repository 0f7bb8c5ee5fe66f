/*
 * Shows a verification-code entry screen for a phone number. onCreate reads the phone, the
 * expected code and a title index from the launching Intent, fills the views and starts a
 * 60-second resend countdown. A Timer thread posts one empty message per second to the main-thread
 * handler, which updates the resend label and stops the timer at zero. clickUi compares the typed
 * code with the expected one before calling initNext, and sendCode and initNext are empty hooks
 * for subclasses.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.send;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.mine.registration.CodeNumberUtils;
import com.miberia.canpoint.wenba.xuetang.config.HtmlUtils;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BaseSendActivity extends BaseActivity {

    private TextView title;
    private EditText code_num;
    private ImageView clear_code;
    private TextView re_send;
    protected String code;
    protected int code_number_tag;
    protected Button next;
    private int time_sum;
    private Timer timer;
    private TimerTask timerTask;
    protected String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basesend);
        // Extras must be read before init, which uses phone and code_number_tag.
        initReceive();
        init();
        initListener();
    }

    private void initReceive() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        code_number_tag = intent.getIntExtra("code_number_tag", 0);
    }

    private void init() {
        fdTextView(R.id.bar_center).setText(CodeNumberUtils.title[code_number_tag]);
        title = fdTextView(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(HtmlUtils.fromHtml("当前手机号 <b>" + initPhone(phone) + "</b>"));
        code_num = fdEditText(R.id.code_num);
        clear_code = fdImageView(R.id.clear_code);
        re_send = fdTextView(R.id.re_send);
        next = fdButton(R.id.next);
        startTime();
    }

    private void initListener() {
        code_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                // Four characters is the minimum, so "123" keeps next disabled and "1234" enables
                // it.
                if (length < 4) {
                    next.setEnabled(false);
                } else {
                    next.setEnabled(true);
                }
                if (length > 0) {
                    clear_code.setVisibility(View.VISIBLE);
                } else {
                    clear_code.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected void startTime() {
        // Both objects are created lazily because endTime cancels and nulls them; a cancelled
        // TimerTask or Timer cannot be scheduled again, so a later call builds fresh ones.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
        }
        time_sum = 60;
        // The first tick comes after one second, then one every second. The task runs on the
        // Timer's own thread, so it only posts to the handler and never touches views.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void endTime() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * This is an activity field, so it is created on the main thread and the Timer thread's
     * messages are handled where views may change. It overrides dispatchMessage, so every message
     * counts as one tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            --time_sum;
            // Trace: on the first tick 60 becomes 59 and the label shows "(59s)". On the sixtieth
            // tick the count reaches 0, the label drops the count, resend is enabled again and the
            // timer stops.
            if (time_sum > 0) {
                re_send.setEnabled(false);
                re_send.setText("重新发送(" + time_sum + "s)");
            } else {
                re_send.setEnabled(true);
                re_send.setText("重新发送");
                endTime();
            }
        }
    };

    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.clear_code:
                code_num.setText("");
                break;
            case R.id.re_send:
                sendCode(v);
                break;
            case R.id.next:
                String num = code_num.getText().toString();
                if (code.equals(num)) {
                    initNext(v);
                } else {
                    ToastUtils.makeText(this, "验证码错误");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more ticks are posted after the activity is gone.
        endTime();
    }

    /**
     * Called on a resend tap; it does nothing here, so resending depends on a subclass override.
     */
    protected void sendCode(View v) {

    }

    /**
     * Reached only when the entered code exactly matched the code from the Intent; it does nothing
     * here.
     */
    protected void initNext(View v) {

    }
}
