/*
 * A frame that shows one centered TextView, styled from the TextLayout XML attributes. Entry 3
 * sets the text size, entry 2 the color, entry 0 the background drawable and entry 1 the text.
 * When an attribute or the whole attribute set is missing, it falls back to the s_16 size, the
 * text_center color and the shape_cricle_frame_tc background. setText replaces the text later.
 */
package com.miberia.canpoint.wenba.xuetang.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miberia.canpoint.wenba.R;

public class TextLayout extends FrameLayout {

    private float defalut_TextSize;
    private int defalut_TextColor;
    private Drawable drawable;
    private String layoutContent;
    private TextView textView;

    public TextLayout(Context context) {
        super(context);
        // Passing null skips the styleable lookup, so all the defaults apply.
        init(null);
    }

    public TextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    private void init(AttributeSet attrs) {
        defalut_TextSize = getResources().getDimension(R.dimen.s_16);

        defalut_TextColor = ContextCompat.getColor(getContext(), R.color.text_center);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextLayout);

            // Each styled value falls back to the resource default read just above.
            defalut_TextSize = typedArray.getDimension(3, defalut_TextSize);
            defalut_TextColor = typedArray.getColor(2, defalut_TextColor);
            drawable = typedArray.getDrawable(0);
            layoutContent = typedArray.getString(1);
        }

        // With no background attribute, the frame uses the shape_cricle_frame_tc drawable.
        if (drawable != null) {
            setBackground(drawable);
        } else {
            setBackgroundResource(R.drawable.shape_cricle_frame_tc);
        }

        textView = new TextView(getContext());

        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;

        // getDimension returns pixels, so the size is applied in px to avoid scaling it a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defalut_TextSize);
        textView.setTextColor(defalut_TextColor);

        // Text is applied only when the XML supplied one; otherwise the view starts empty until
        // setText is called.
        if (layoutContent != null && !layoutParams.equals("")) {
            textView.setText(layoutContent);
        }

        addView(textView, layoutParams);

    }
}
