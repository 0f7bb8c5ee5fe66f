/*
 * Base class for full-screen popups over a semi-transparent black backdrop. The constructor
 * inflates the given layout and makes it the content, with back-key closing. A tap on the layout
 * root or outside the popup closes the window. Subclasses reach their child views through
 * popup_layout or the typed lookup helpers.
 */
package com.miberia.canpoint.wenba.xuetang.view.popupwindow.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class PopupTransparent extends CustomPopup implements View.OnClickListener {
    protected View popup_layout;

    public PopupTransparent(Context context, int layoutId) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Set before init so that CustomPopup records the full-height flag it uses when the popup
        // is shown as a drop-down.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        init(context, true, new ColorDrawable(0x66000000), layoutId);
    }

    private void init(Context context, boolean isBackground, ColorDrawable colorDrawable, int layoutId) {
        this.popup_layout = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(popup_layout, isBackground); //事件监听
        setAnimationStyle(android.R.style.Animation_Dialog);
        setFocusable(true);
        setOutsideTouchable(true); //点击边缘关闭
        setBackgroundDrawable(colorDrawable);
        // Taps on child views that have their own click listeners go to those listeners instead of
        // this dismiss.
        popup_layout.setOnClickListener(this); //点击空隙处关闭
    }

    //点击空隙处关闭
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Each helper casts the findViewById result and returns null when the id is absent from the
     * inflated layout.
     */
    public RadioGroup fdRadioGroup(int id){
        return (RadioGroup) popup_layout.findViewById(id);
    }

    public TextView fdTextView(int id){
        return (TextView) popup_layout.findViewById(id);
    }

    public RecyclerView fdRecyclerView(int id){
        return (RecyclerView) popup_layout.findViewById(id);
    }
}
