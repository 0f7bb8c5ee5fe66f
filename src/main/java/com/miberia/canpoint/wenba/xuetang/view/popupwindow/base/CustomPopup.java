/*
 * PopupWindow subclass that can close itself on the back key. On API 24 and above, a full-height
 * popup shown as a drop-down is resized to fill only the screen below its anchor. setHeight
 * records whether MATCH_PARENT was requested, and showAsDropDown reads that flag.
 */
package com.miberia.canpoint.wenba.xuetang.view.popupwindow.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopup extends PopupWindow implements View.OnKeyListener {
    private boolean is_height;

    protected Context context;

    public Context getContext() {
        return context;
    }

    public CustomPopup(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This constructor never assigns the context field, so getContext returns null.
     */
    public CustomPopup(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setContentView(View contentView, boolean is_back) {
        super.setContentView(contentView);
        if (is_back) {
            contentView.setOnKeyListener(this);
        }
    }

    /**
     * Consumes the back key only while the popup is showing and closes it; any other key returns
     * false so normal handling continues.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    //SDK  7.0+遮盖问题
    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            is_height = true;
        } else {
            is_height = false;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Example: a screen height of 1920 px and an anchor bottom at 300 px give a height of
        // 1620. Passing that pixel value to setHeight clears the flag, so later drop-down shows
        // keep the stored height without recomputing it.
        if (is_height && Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
