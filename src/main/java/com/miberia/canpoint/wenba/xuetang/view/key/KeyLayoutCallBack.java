/*
 * Receives KeyLayout's keyboard state: true when its bottom shrank below the maximum, false when
 * it came back.
 */
package com.miberia.canpoint.wenba.xuetang.view.key;

public interface KeyLayoutCallBack {
    void call(boolean is_up);
}
