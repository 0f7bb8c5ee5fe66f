/*
 * Centered list popup with a title, reusing PopupRecycler's list handling on its own layout.
 */
package com.miberia.canpoint.wenba.xuetang.view.popupwindow;

import android.content.Context;

import com.miberia.canpoint.wenba.R;

/**
 * 居中带标题的列表弹框（教材版本）
 */
public class PopupRecycler_Textbook extends PopupRecycler {

    public PopupRecycler_Textbook(Context context) {
        super(context, R.layout.popup_recycler_textbook);
    }

    /**
     * The layout must hold a TextView with id title.
     */
    public void setTitle(String title) {
        fdTextView(R.id.title).setText(title);
    }
}
