/*
 * Shows a fixed help text about live courses on the shared instructions layout, with a back button
 * that closes the screen.
 */
package com.miberia.canpoint.wenba.xuetang.activity.home.sopcast;

import android.os.Bundle;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

// 直播课说明
public class LiveExplainActivity extends BaseActivity {
    /**
     * Three numbered questions, each answer indented and followed by a blank line; shown as the
     * content text unchanged.
     */
    private String explain = "1.怎样报名直播课？\n" +
            "    购买直播课套餐后，即可学习套餐内的全部直播课；已报课程在“我的微直播间”中查看。\n\n" +
            "2.怎样上直播课？\n" +
            "    在课程安排中查看每节课的上课时间，开课后点击“进入教室”即可上课。\n\n" +
            "3.错过了直播怎么办？\n" +
            "    课程结束后，有回放的课节可点击“查看回放”观看。\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        fdTextView(R.id.bar_center).setText("直播课说明");
        // The same heading appears both in the bar and above the content.
        fdTextView(R.id.title).setText("直播课说明");
        fdTextView(R.id.content).setText(explain);
    }

    public void clickUi(View view) {
        if (ViewUtils.isClick(view)) {
            switch (view.getId()) {
                case R.id.bar_left:
                    finish();
                    break;
            }
        }
    }
}
