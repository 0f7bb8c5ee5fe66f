/*
 * Supplies a pull-to-refresh header for PtrFrameLayout. It is a single centred TextView whose
 * label the frame's callbacks switch between pull, release, refreshing and done messages.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 列表下拉刷新头部样式实现
 */
public class CustomHead extends FrameLayout implements PtrUIHandler {

    private TextView textView;

    public CustomHead(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The label is 50dp tall converted to pixels, for example 150px at density 3.0, truncated
        // by the int cast.
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * getResources().getDisplayMetrics().density)));
    }

    /**
     * Nothing is reset here, so the done label stays until the next prepare callback sets the pull
     * message.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        textView.setText("刷新中...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        textView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Acts only while the finger is down and the frame is still preparing. The label switches
        // to the release message once the pull passes the refresh offset, and back if it returns.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            textView.setText(ptrIndicator.isOverOffsetToRefresh() ? "释放刷新" : "下拉刷新");
        }
    }
}
