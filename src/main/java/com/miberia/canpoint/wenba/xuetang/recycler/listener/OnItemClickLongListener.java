/*
 * Long-press callback taking the same arguments as the click listener: view holder, item object
 * and position.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.listener;

import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

/**
 * 长按模式监听
 */
public interface OnItemClickLongListener {
    public void onItemClickLongCall(BaseViewHold baseViewHold, Object oj, int pos);
}
