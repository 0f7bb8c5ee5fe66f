/*
 * Shows a fixed about screen: onCreate sets the title and a version label once, and the left bar
 * button closes the activity.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

/**
 * 说明:  关于
 */

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        init();
    }

    private void init(){
        fdTextView(R.id.bar_center).setText("关于");
        fdTextView(R.id.versions).setText("版本号：V5.2.6");
    }

    public void clickUi(View view) {
        // The click only acts when ViewUtils.isClick accepts the view, and any id other than
        // bar_left is ignored.
        if (ViewUtils.isClick(view)){
            if (view.getId() == R.id.bar_left) {
                finish();
            }
        }
    }
}
