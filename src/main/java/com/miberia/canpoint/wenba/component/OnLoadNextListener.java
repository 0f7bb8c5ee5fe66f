/*
 * Callback that PageListView fires when the list reaches its last row.
 */
package com.miberia.canpoint.wenba.component;

public interface OnLoadNextListener {

	public void onLoadNext();
}
