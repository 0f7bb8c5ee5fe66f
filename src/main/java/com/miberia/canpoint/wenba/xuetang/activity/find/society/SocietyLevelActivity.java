/*
 * Shows the level-privileges screen, setting the bar title to "等级特权" and closing when the left bar
 * button is clicked.
 */
package com.miberia.canpoint.wenba.xuetang.activity.find.society;

import android.os.Bundle;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

public class SocietyLevelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_societylevel);
        init();
    }

    private void init(){
        fdTextView(R.id.bar_center).setText("等级特权");
    }

    /**
     * Only bar_left is handled. Clicks rejected by ViewUtils.isClick are ignored.
     */
    public void clickUi(View view){
        if(ViewUtils.isClick(view))
            switch (view.getId()){
                case R.id.bar_left:
                    finish();
                    break;
            }
    }
}
