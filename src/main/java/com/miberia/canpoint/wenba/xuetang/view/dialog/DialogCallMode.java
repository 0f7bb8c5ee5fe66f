/*
 * Names the clicked dialog element: the left or right button, or the first or second choice.
 */
package com.miberia.canpoint.wenba.xuetang.view.dialog;

/**
 * 弹框点击的位置
 */
public enum DialogCallMode {
    left,
    right,
    position_one,
    position_two
}
