/*
 * Hosts the membership pages in one container. With member_tag 1 it shows the member list page
 * (position 2) directly. Otherwise it fetches the activity record by member_id; when status is "y"
 * it keeps the data JSON as a string and shows page 0, and it closes the screen on any other
 * outcome. addFragment is public and swaps pages inside R.id.member_layout.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.member.MemberFragment_1;
import com.miberia.canpoint.wenba.xuetang.fragment.member.MemberFragment_2;
import com.miberia.canpoint.wenba.xuetang.fragment.member.MemberFragment_3;
import com.miberia.canpoint.wenba.xuetang.retrofit.AddressUri;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 会员活动：member_id 活动id，member_tag 1 代理商购买
 * 0 活动页，1 活动会员列表，2 会员列表
 */
public class MemberActivity extends BaseActivity {

    private String member_id;
    /**
     * Raw JSON of the activity record. Only initNet sets it, and it is passed to page 0. It stays
     * null when the screen opens straight on position 2.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        fdTextView(R.id.bar_center).setText("畅学VIP");
        member_id = getIntent().getStringExtra("member_id");
        // member_tag defaults to 0, so only an explicit 1 skips the network request.
        if (getIntent().getIntExtra("member_tag", 0) == 1) {
            addFragment(2, true);
        } else {
            initNet();
        }
    }

    private void initNet() {
        Map<String, String> map = new HashMap<>();
        map.put("aid", member_id);
        showLoadLayout(10001);
        DataLoad.newInstance().getRetrofitCall().get(AddressUri.member_one, map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean success, ResponseBody body) throws Exception {
                hindLoadLayout();
                if (success) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    // Any status other than "y", or a failed request, falls through to finish.
                    if (jsonObject.getString("status").equals("y")) {
                        data = jsonObject.getJSONObject("data").toString();
                        addFragment(0, true);
                        return;
                    }
                }
                finish();
            }
        });
    }

    /**
     * @param is_first 第一页不加入返回栈
     */
    public void addFragment(int position, boolean is_first) {
        Fragment fragment;
        // Position 0 builds from data and position 1 from member_id. Any other position, including
        // 2, builds MemberFragment_3 from member_id.
        if (position == 0) {
            fragment = MemberFragment_1.newInstance(data);
        } else if (position == 1) {
            fragment = MemberFragment_2.newInstance(member_id);
        } else {
            fragment = MemberFragment_3.newInstance(member_id);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.member_layout, fragment);
        // The first page replaces the container without a back-stack entry, so back from it leaves
        // the activity instead of emptying the container.
        if (!is_first) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view) && view.getId() == R.id.bar_left) {
            // onBackPressed pops a later page first and finishes the activity only when the back
            // stack is empty.
            onBackPressed();
        }
    }
}
