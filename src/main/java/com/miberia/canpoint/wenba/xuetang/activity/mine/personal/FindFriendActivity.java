/*
 * Menu screen that maps each tapped view id to a target activity. The search entry opens through
 * intent, while the meet, nearby, same-address and same-grade entries go through intent_login.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.personal;

import android.os.Bundle;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

/**
 * 找伙伴
 */
public class FindFriendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findfriend);
        fdTextView(R.id.bar_center).setText("找伙伴");
    }

    public void clickUi(View v) {
        // Views that ViewUtils.isClick rejects are ignored before any id is checked.
        if (!ViewUtils.isClick(v)) return;
        // Ids without a case fall through the switch and have no effect.
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.find_search:
                intent(SearchFriendActivity.class);
                break;
            case R.id.find_meet:
                intent_login(MeetActivity.class);
                break;
            case R.id.find_nearby:
                intent_login(NearbyPeopleActivity.class);
                break;
            case R.id.find_address:
                intent_login(SameAddressActivity.class);
                break;
            case R.id.find_grade:
                intent_login(SameGradeFriendActivity.class);
                break;
        }
    }
}
