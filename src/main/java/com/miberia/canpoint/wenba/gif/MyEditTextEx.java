/*
 * EditText whose text is rebuilt through ExpressionUtil.getExpressionString at the current text
 * size. Each view keeps its own integer-keyed drawable cache and drawable list, reused across
 * calls.
 */
package com.miberia.canpoint.wenba.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 可输入表情的 EditText, MyTextViewEx 的输入版
 */
public class MyEditTextEx extends EditText {

	private Hashtable<Integer, GifDrawalbe> cache = new Hashtable<Integer, GifDrawalbe>();
	private Vector<GifDrawalbe> drawables = new Vector<GifDrawalbe>();

	public MyEditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 在光标处插入表情 */
	public void insertGif(String str) {
		// getSelectionStart is -1 without a cursor, so text is then inserted at the start.
		int start = Math.max(getSelectionStart(), 0);
		setTextEx(new StringBuilder(getText().toString()).insert(start, str).toString());
		// setTextEx has just moved the cursor to the end, so this puts it back right after the
		// inserted text.
		setSelection(start + str.length());
	}

	public void setTextEx(String str) {
		setText(ExpressionUtil.getExpressionString(getContext(), str, cache, drawables, getTextSize()));
		setSelection(str.length());
	}
}
