/*
 * Makes a text range clickable, forwarding the tap to the given listener only when
 * ViewUtils.isClick accepts the view.
 */
package com.miberia.canpoint.wenba.xuetang.input;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

public class Clickable extends ClickableSpan {
    private View.OnClickListener clickListener;
    private int color;
    private Context context;

    public Clickable(Context context, final int color, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.context = context;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtils.isClick(v))
            clickListener.onClick(v);
    }

    /**
     * Super is not called, so the default link color and underline are skipped; the color resource
     * id is resolved on each draw.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, color));
    }


}
