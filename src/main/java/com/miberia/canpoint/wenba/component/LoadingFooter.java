/*
 * Footer row built in code from an image, a small spinner and a text. update() recomputes their
 * visibility and text from three inputs: state, the empty flag and the image resource. Every
 * setter stores its input and then calls update, so the order of setter calls does not matter.
 */
package com.miberia.canpoint.wenba.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;

/**
 * 列表底部: 加载中 / 没有更多 / 空数据图片
 */
public class LoadingFooter extends LinearLayout {

	public enum State {
		Idle, Loading, TheEnd
	}

	private ProgressBar progress;
	private TextView text;
	private ImageView image;
	private State state = State.Idle;
	private boolean empty;
	private int imageRes;

	public LoadingFooter(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// 10 dp in pixels, e.g. 30 px at density 3.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		image = new ImageView(context);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		text = new TextView(context);
		addView(image);
		addView(progress);
		addView(text);
		update();
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
		update();
	}

	public void setState(final State state, long delay) {
		// Posted to the view's own queue, so the change runs on the UI thread after the delay.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setState(state);
			}
		}, delay);
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
		update();
	}

	public void setImage(int resId) {
		imageRes = resId;
		image.setImageResource(resId);
		update();
	}

	private void update() {
		// Empty overrides state: the spinner shows only when not empty and Loading, and the image
		// only when empty with a resource set (0 means none).
		progress.setVisibility(!empty && state == State.Loading ? View.VISIBLE : View.GONE);
		image.setVisibility(empty && imageRes != 0 ? View.VISIBLE : View.GONE);
		if (empty) {
			// When empty without an image, the error_no_data string stands in for the picture.
			text.setText(imageRes != 0 ? "" : getResources().getString(R.string.error_no_data));
		} else {
			// Idle shows no text.
			text.setText(state == State.Loading ? getResources().getString(R.string.loading) : state == State.TheEnd ? "没有更多了" : "");
		}
	}
}
