/*
 * Click callback that receives the adapter along with the view holder, the item object and its
 * position.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.listener;

import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.viewhold.BaseViewHold;

public interface OnItemClick {
    public void OnItemClickCall(BaseAdapter adapter, BaseViewHold baseViewHold, Object oj, int pos);
}
