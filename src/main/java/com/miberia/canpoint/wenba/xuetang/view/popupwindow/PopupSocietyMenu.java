/*
 * Full-screen dimmed menu popup with three tappable entries. The transparent base class inflates
 * the layout, and each entry is then wired so that a tap closes the popup and reports the entry's
 * index to the caller's callback.
 */
package com.miberia.canpoint.wenba.xuetang.view.popupwindow;

import android.content.Context;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.view.popupwindow.base.PopupTransparent;

public class PopupSocietyMenu extends PopupTransparent {
    private ClickCallBcak clickCallBcak;
    //子层显示
    private int[] id = {R.id.my_society, R.id.find_freind, R.id.my_follow};

    public PopupSocietyMenu(Context context, ClickCallBcak clickCallBcak) {
        super(context, R.layout.popup_society_menu);
        this.clickCallBcak = clickCallBcak;
        initChild();
    }

    private void initChild() {
        for (int i = 0; i < id.length; i++) {
            final int click_position = i;
            popup_layout.findViewById(id[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the callback runs, so the callback always sees
                    // it already closed.
                    dismiss();
                    clickCallBcak.call(click_position);
                }
            });
        }
    }

    public interface ClickCallBcak {
        void call(int position);
    }
}
