/*
 * Footer view for a list: a full-width grey text row, 50 dp tall, whose label the three public
 * state methods switch between loading, finished and no-more texts. The view itself is set not
 * clickable.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 列表底部样式实现
 */
public class CustomFoot extends FrameLayout {

    private TextView textView;

    public CustomFoot(Context context) {
        super(context);
        init();
    }

    private void init() {
        setClickable(false);
        textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText("加载中...");
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(50)));
    }

    private int dip2px(int dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels and rounds to the nearest pixel, so at density 2.0, 50 dp gives
        // 100 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Each state method only replaces the label text, and the loading text is the same one set at
     * creation.
     */
    public void onLoad() {
        textView.setText("加载中...");
    }

    public void onFinish() {
        textView.setText("刷新完成");
    }

    public void onMore() {
        textView.setText("没有更多");
    }
}
