/*
 * Passes the global index of a tapped emoticon to its listener.
 */
package com.miberia.canpoint.wenba.xuetang.input.ex;

public interface ExpressionCallBack {
    void call(int pos);
}
