package com.miberia.canpoint.wenba.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题 + 提示 + 左右两个按钮的对话框
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	public interface OnOperationListener {
		public void onLeftClick();

		public void onRightClick();
	}

	private TextView titleTv;
	private TextView messageTv;
	private Button leftBtn;
	private Button rightBtn;
	private OnOperationListener operationListener;

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		titleTv = new TextView(context);
		titleTv.setTextSize(18);
		messageTv = new TextView(context);
		messageTv.setPadding(0, padding, 0, padding);
		LinearLayout buttons = new LinearLayout(context);
		leftBtn = new Button(context);
		rightBtn = new Button(context);
		buttons.addView(leftBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(rightBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(titleTv);
		content.addView(messageTv);
		content.addView(buttons);
		setContentView(content);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleTv.setText(title);
	}

	public void setMessage(String message) {
		messageTv.setText(message);
	}

	public void setButtonsText(String left, String right) {
		leftBtn.setText(left);
		rightBtn.setText(right);
	}

	public void setOperationListener(OnOperationListener listener) {
		operationListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == leftBtn) {
			operationListener.onLeftClick();
		} else {
			operationListener.onRightClick();
		}
	}
}
