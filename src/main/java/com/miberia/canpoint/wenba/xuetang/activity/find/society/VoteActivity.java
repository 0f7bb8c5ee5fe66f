/*
 * Edits the options of a new vote, posts them, and returns the outcome to the caller. Options live
 * as EditText children of vote_layout: they are prefilled from the "vote_list" extra and padded so
 * at least two fields exist, and more can be added on demand. Tapping done collects the trimmed
 * non-empty texts, requires at least two, and sends them as a JSON array. When the reply's succeed
 * flag is 1 the screen finishes with RESULT_OK, carrying the option list and the server's vote_id;
 * any other reply shows the server's message or a default toast.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.AddressUri;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发起投票：编辑选项，返回 vote_list 与 vote_id
 */
public class VoteActivity extends BaseActivity {

    private LinearLayout vote_layout;
    /**
     * Read from "spciety_id" and not checked on entry; initSend passes it through inputString.
     */
    private String society_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        society_id = getIntent().getStringExtra("spciety_id");
        fdTextView(R.id.bar_center).setText("发起投票");
        fdTextView(R.id.bar_right).setText("完成");
        vote_layout = fdLinearLayout(R.id.vote_layout);
        ArrayList<String> vote_list = getIntent().getStringArrayListExtra("vote_list");
        if (vote_list != null) {
            for (String s : vote_list) {
                addVote(s);
            }
        }
        // Example: with one prefilled option one blank field is added; with no extra, two blanks
        // are added.
        while (vote_layout.getChildCount() < 2) {
            addVote("");
        }
    }

    private void addVote(String text) {
        EditText editText = (EditText) fdLayout(R.layout.adapter_activity_vote, vote_layout);
        // The hint is numbered from the child count before this field is added, so the third field
        // reads 选项3.
        editText.setHint("选项" + (vote_layout.getChildCount() + 1));
        editText.setText(text);
        vote_layout.addView(editText);
    }

    public void clickUi(View v) {
        if (!ViewUtils.isClick(v)) return;
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.add_vote:
                addVote("");
                break;
            case R.id.bar_right:
                ArrayList<String> list = new ArrayList<>();
                // Every child is cast to EditText, so vote_layout must hold only option fields.
                for (int i = 0; i < vote_layout.getChildCount(); i++) {
                    String s = ((EditText) vote_layout.getChildAt(i)).getText().toString().trim();
                    // Blank fields are skipped, so three fields with one left empty still yield
                    // two options.
                    if (s.length() > 0) list.add(s);
                }
                if (list.size() < 2) {
                    ToastUtils.makeText(this, "至少填写两个选项");
                    return;
                }
                initSend(v, list);
                break;
        }
    }

    private void initSend(final View v, final ArrayList<String> list) {
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("study_id", inputString(society_id));
        // All options go as one JSON array string, for example ["A","B"].
        map.put("vote_option", new JSONArray(list).toString());
        map.put("device", "2");
        // The done button stays disabled until the reply arrives, which blocks repeat sends
        // meanwhile.
        v.setEnabled(false);
        showLoadLayout("发起投票中...");
        DataLoad.newInstance().getRetrofitCall().post(AddressUri.send_vote, map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean success, ResponseBody body) throws Exception {
                hindLoadLayout();
                // Re-enabled whatever the outcome, so the user can try again after a failure.
                v.setEnabled(true);
                if (success) {
                    // body.string() is read once here; getJSONObject and getString throw if
                    // "status", "data" or "vote_id" is missing.
                    JSONObject jsonObject = new JSONObject(body.string());
                    JSONObject status = jsonObject.getJSONObject("status");
                    if (status.getInt("succeed") == 1) {
                        Intent intent = new Intent();
                        // The same trimmed list that was sent is handed back to the caller.
                        intent.putStringArrayListExtra("vote_list", list);
                        intent.putExtra("vote_id", jsonObject.getJSONObject("data").getString("vote_id"));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.makeText(VoteActivity.this, is_String(status.optString("message")) ? status.optString("message") : "发起投票失败");
                    }
                }
            }
        });
    }
}
