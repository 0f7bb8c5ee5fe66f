// Stand-in for SwipeBackLayout's activity (not served; the library is on android.support): an androidx FragmentActivity
// that finishes when a swipe starting at the left edge ends more than a third of the width to the right, unless disabled.
package me.imid.swipebacklayout.lib.app;

import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

public class SwipeBackActivity extends FragmentActivity {
    private boolean swipeBackEnable = true;
    private float downX;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                    && downX < 20 * getResources().getDisplayMetrics().density
                    && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
