/*
 * Callback with one method that receives a position and an untyped data object.
 */
package com.miberia.canpoint.wenba.xuetang.view.tablayout;

public interface TabBaseListener{
    void call(int position, Object data);
}
