/*
 * Callback interface handing a SlideCallMode value to its single method.
 */
package com.miberia.canpoint.wenba.xuetang.recycler.callback;

import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;

public interface SlideCallBcak {
    public void onSlideCallBcak(SlideCallMode slideMode);
}
