// Stand-in for Android-PickerView's wheel (not served; never cyclic here): draws the current item in the middle with two
// above and below, changes it by vertical drags, and calls the listener when a drag picks another item and on setCurrentItem.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int SIDE_ITEMS = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private int downItem;
    private float downY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * (2 * SIDE_ITEMS + 1)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        for (int d = -SIDE_ITEMS; d <= SIDE_ITEMS; d++) {
            int index = currentItem + d;
            if (index >= 0 && index < adapter.getItemsCount()) {
                paint.setColor(d == 0 ? Color.BLACK : Color.LTGRAY);
                canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                        getHeight() / 2f + d * itemHeight + paint.getTextSize() / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                break;
            case MotionEvent.ACTION_MOVE:
                // The item moves in whole steps of one itemHeight of drag and is clamped to the
                // ends, with no fling or smooth scroll as in the library. For example, dragging
                // down 2.6 item heights from item 5 rounds to 3 steps and shows item 2.
                currentItem = Math.max(0, Math.min(adapter.getItemsCount() - 1, downItem - Math.round((event.getY() - downY) / itemHeight)));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (currentItem != downItem) {
                    setCurrentItem(currentItem);
                }
                break;
        }
        return true;
    }
}
