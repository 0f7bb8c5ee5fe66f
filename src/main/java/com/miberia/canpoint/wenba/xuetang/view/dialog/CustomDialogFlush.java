/*
 * A ProgressDialog that shows a message and stores an is_backfinish flag for callers to read.
 */
package com.miberia.canpoint.wenba.xuetang.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中弹框
 */
public class CustomDialogFlush extends ProgressDialog {
    private boolean is_backfinish;//返回键取消时是否关闭页面

    public CustomDialogFlush(Context context, String text) {
        super(context);
        setText(text);
        // Taps outside do not dismiss it, but the back key still cancels it because the dialog
        // stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    public void setText(String text) {
        setMessage(text);
    }

    public boolean is_backfinish() {
        return is_backfinish;
    }

    public void setIs_backfinish(boolean is_backfinish) {
        this.is_backfinish = is_backfinish;
    }
}
