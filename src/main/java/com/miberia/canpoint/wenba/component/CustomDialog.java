/*
 * Dialog with the window title disabled, whose layout holds a title, a message and two buttons.
 * The setters write straight into those views, and both buttons share one onClick that calls the
 * listener's left or right method.
 */
package com.miberia.canpoint.wenba.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;

/**
 * 标题 + 提示 + 左右两个按钮的对话框
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	public interface OnOperationListener {
		public void onLeftClick();

		public void onRightClick();
	}

	private OnOperationListener operationListener;

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom_theme);
		findViewById(R.id.dialog_left).setOnClickListener(this);
		// Both buttons use this dialog as their listener, and onClick tells them apart by id.
		findViewById(R.id.dialog_right).setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.dialog_title)).setText(title);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.dialog_message)).setText(message);
	}

	public void setButtonsText(String left, String right) {
		((TextView) findViewById(R.id.dialog_left)).setText(left);
		((TextView) findViewById(R.id.dialog_right)).setText(right);
	}

	public void setOperationListener(OnOperationListener listener) {
		operationListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Any click that is not the left button counts as right; a listener must be set before
		// either button is clicked.
		if (v.getId() == R.id.dialog_left) {
			operationListener.onLeftClick();
		} else {
			operationListener.onRightClick();
		}
	}
}
