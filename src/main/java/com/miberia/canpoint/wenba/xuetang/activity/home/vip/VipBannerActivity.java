/*
 * A plain screen with a title bar whose back button closes it and a banner button that opens
 * VipDetailActivity.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.vip;

import android.os.Bundle;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

// vip横幅
public class VipBannerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipbanner);
        init();
    }

    private void init(){
        fdTextView(R.id.bar_center).setText("了解全品学堂");
    }

    public void clickUi(View v){
        // The switch is this if's only statement, so clicks that ViewUtils.isClick rejects do
        // nothing. Ids outside the two cases are ignored.
        if (ViewUtils.isClick(v))
        switch (v.getId()){
            case R.id.bar_left:
                finish();
                break;
            case R.id.vipbanner_click:
                intent(VipDetailActivity.class);
                break;
        }
    }
}
