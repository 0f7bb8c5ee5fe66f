/*
 * Callback with one method that receives a TabLayoutAdapter, a position and an untyped data
 * object.
 */
package com.miberia.canpoint.wenba.xuetang.view.tablayout;

public interface TabLayoutListener{
   void call(TabLayoutAdapter adapter, int position, Object data);
}
