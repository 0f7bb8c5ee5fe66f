/*
 * A single-method callback that FlopLayout calls once its flip-open animation has finished.
 */
package com.miberia.canpoint.wenba.xuetang.view.flop;

public interface FlopCallBcak {
    void callback();
}
