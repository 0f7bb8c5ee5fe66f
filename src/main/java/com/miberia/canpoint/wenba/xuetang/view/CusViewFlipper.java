/*
 * Shows a list of strings one line at a time in a ViewFlipper, cycling only when there is more
 * than one.
 */
package com.miberia.canpoint.wenba.xuetang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.miberia.canpoint.wenba.R;

import java.util.List;

/**
 * 上下滚动的消息
 */
public class CusViewFlipper extends ViewFlipper {

    public CusViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> list) {
        // Stopping and clearing first lets setData be called again with new messages without old
        // views piling up.
        stopFlipping();
        removeAllViews();
        for (String text : list) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine();
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_center));
            addView(textView);
        }
        // A single entry stays still, and an empty list leaves the flipper empty and stopped.
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
