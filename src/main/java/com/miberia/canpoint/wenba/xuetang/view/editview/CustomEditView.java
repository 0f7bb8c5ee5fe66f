/*
 * An EditText that can refuse typed text, based on a mode read from its XML attributes. While the
 * view is enabled, its input connection is wrapped, and each chunk the keyboard commits is checked
 * against that mode. Mode 0 accepts only chunks made entirely of CJK ideographs. Mode 1 also
 * accepts chunks made entirely of ASCII letters, or entirely of digits, where a slash counts as
 * both. Any other mode accepts everything. A refused commit returns false, and the text is never
 * inserted.
 */
package com.miberia.canpoint.wenba.xuetang.view.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.miberia.canpoint.wenba.R;

public class CustomEditView extends EditText {

    /**
     * Stays 0, the ideographs-only mode, for views built with the one-argument constructor,
     * because that constructor never calls init.
     */
    private int default_tag = 0;

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomEditView(Context context) {
        super(context);
    }

    private void init(AttributeSet attributeSet) {
        // Reads entry 0 of the CustomEditView styleable, falling back to 0 when the attribute is
        // missing.
        default_tag = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomEditView).getInt(0, 0);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The check happens when the connection is created, so only a view that is enabled at that
        // moment gets the filtering wrapper.
        if (isEnabled())
            return new CustomInputConnecttion(super.onCreateInputConnection(outAttrs), false);
        else
            return super.onCreateInputConnection(outAttrs);
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    class CustomInputConnecttion extends InputConnectionWrapper implements InputConnection {
        private String china = "[\u4e00-\u9fa5]+";
        private String english = "[a-zA-Z/]+";
        private String number = "[0-9/]+";

        public CustomInputConnecttion(InputConnection target, boolean mutable) {
            super(target, mutable);
        }


        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {

            // Every chunk must match a pattern as a whole. For example, in mode 1 "ab" and "12/"
            // pass, but "ab1" fails, because no single pattern covers both letters and digits.
            switch (default_tag) {
                case 0:
                    if (is_exist(text, china))
                        return super.commitText(text, newCursorPosition);
                    else
                        return false;
                case 1:
                    if (is_exist(text, china) || is_exist(text, english) || is_exist(text, number))
                        return super.commitText(text, newCursorPosition);
                    else
                        return false;
                default:
                    return super.commitText(text, newCursorPosition);
            }

        }

        private boolean is_exist(CharSequence text, String en) {
            // String.matches anchors the pattern to the whole text. Every pattern ends in "+", so
            // an empty commit matches none of them and is refused in modes 0 and 1.
            return text.toString().matches(en);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }
    }
}
