/*
 * A focusable popup that holds the emoji pager. A tap on an emoji inserts the matching gif name
 * into the given edit field, and a tap released above the panel closes the popup. The content is
 * inflated without a parent and then sized to full width and wrapped height.
 */
package com.miberia.canpoint.wenba.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.gif.Expressions;
import com.miberia.canpoint.wenba.gif.MyEditTextEx;

public class EmjioPopupWindow extends PopupWindow  {

	private EmojiconView ev;
	private View mMenuView;

	public EmjioPopupWindow(Activity context, final MyEditTextEx edit) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.emjio_pop,
			null);
		ev = (EmojiconView) mMenuView.findViewById(R.id.emoji_gridView);
		ev.setEI(new EmojiconI() {
			
			@Override
			public void check(int index, int position) {
				// Page 1 uses the grid position as the name index. Page 2 adds 30, since page 1
				// shows the first 30 entries; for example, page 2 at position 3 inserts name 33.
				edit.insertGif(Expressions.expressionImgNames1[index == 1?position:(position + 30)]);
			}
		});
		
		

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		this.setAnimationStyle(R.style.AppBaseTheme);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// The listener sits on the popup's root view, so event.getY() and the top of pop_layout
		// are measured in the same coordinates.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				// Only the release closes the popup, and only when it lands above the panel.
				// Returning true consumes every touch on the root view.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
