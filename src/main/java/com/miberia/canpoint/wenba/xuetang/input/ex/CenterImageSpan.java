/*
 * Draws an ImageSpan's drawable centred on the middle of the text's font box instead of on the
 * baseline or bottom.
 */
package com.miberia.canpoint.wenba.xuetang.input.ex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenterImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // save and restore keep this translation from affecting later drawing on the shared
        // canvas.
        canvas.save();
        // ascent is negative, so (descent + ascent) / 2 is the text middle relative to baseline y.
        // With ascent -30, descent 8 and a 20px drawable, the top goes to y - 11 - 10 = y - 21.
        // The drawable's bounds must already be set, because its height is read from them.
        canvas.translate(x, y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
