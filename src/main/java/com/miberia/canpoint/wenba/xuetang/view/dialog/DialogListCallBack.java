/*
 * A callback that receives the zero-based position of a clicked list row.
 */
package com.miberia.canpoint.wenba.xuetang.view.dialog;

public interface DialogListCallBack {
    void call(int position);
}
