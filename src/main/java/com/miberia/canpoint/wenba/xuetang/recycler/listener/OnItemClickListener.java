/*
 * Click callback receiving the view holder, the item object and its position.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.listener;

import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

public interface OnItemClickListener {
    public void OnItemClickCall(BaseViewHold baseViewHold, Object oj, int pos);
}
