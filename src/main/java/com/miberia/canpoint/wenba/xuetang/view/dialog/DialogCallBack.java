/*
 * A callback that receives which dialog button or choice was clicked.
 */
package com.miberia.canpoint.wenba.xuetang.view.dialog;

public interface DialogCallBack {
    void call(DialogCallMode mode);
}
