package com.miberia.canpoint.wenba.xuetang.recycler.mode;

/**
 * 滑动的方式
 */
public enum SlideMode {
    /**
     * Neither pull direction, the counterpart of BOTH.
     */
    NONE,
    //下拉
    PULL_DOWN,
    //上拉
    PULL_UP,
    //都可以
    BOTH

}
