/*
 * Shows and hides a loading dialog through a shared instance that remembers the last dialog shown.
 */
package com.miberia.canpoint.wenba.xuetang.view.dialog;

import android.content.Context;

/**
 * 全局加载中弹框
 */
public class DialogUtils {
    private static DialogUtils dialogUtils;
    private CustomDialogFlush dialogFlush;

    public static DialogUtils newInstance() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils();
        }
        return dialogUtils;
    }

    public void show(Context context, String text) {
        // Each call builds a new dialog and replaces the stored reference, so hind dismisses only
        // the latest one.
        dialogFlush = new CustomDialogFlush(context, text);
        dialogFlush.show();
    }

    public void hind() {
        // When nothing is stored, hind does nothing.
        if (dialogFlush != null) {
            dialogFlush.dismiss();
            dialogFlush = null;
        }
    }
}
