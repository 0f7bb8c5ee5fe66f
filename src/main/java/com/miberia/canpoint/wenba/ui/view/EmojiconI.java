/*
 * Callback for an emoji tap, given the page index and the grid position.
 */
package com.miberia.canpoint.wenba.ui.view;

public interface EmojiconI {
	public void check(int index,int position);
}
