/*
 * Infers whether the soft keyboard is showing from this layout's own bottom edge. Each layout pass
 * keeps the largest bottom seen so far. It reports true once when the bottom drops below that
 * maximum, and false once when the bottom returns to it.
 */
package com.miberia.canpoint.wenba.xuetang.view.key;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KeyLayout extends LinearLayout {

    public void setKeyLayoutCallBack(KeyLayoutCallBack keyLayoutCallBack) {
        this.keyLayoutCallBack = keyLayoutCallBack;
    }

    private KeyLayoutCallBack keyLayoutCallBack;

    private int max_b;

    private boolean key_open;

    public KeyLayout(Context context) {
        super(context);
    }

    public KeyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Example: the first layout has bottom 1800, so max_b is 1800. If the keyboard lifts the
        // bottom to 1100, the keyboard counts as open. When it returns to 1800, it counts as
        // closed.
        max_b = max_b > b ? max_b : b;

        // key_open makes sure each change is reported only once, even across repeated layouts at
        // the same height.
        if (max_b > b && !key_open) {
            key_open = true;
            if (keyLayoutCallBack != null)
                keyLayoutCallBack.call(true);

        } else if (max_b == b && key_open) {
            key_open = false;

            if (keyLayoutCallBack != null)
                keyLayoutCallBack.call(false);
        }

    }
}
