package com.miberia.canpoint.wenba.xuetang.recycler.mode;

/**
 * 滑动的方式
 */
public enum SlideCallMode {
    //上拉
    PULL_UP,
    //下拉
    PULL_DOWN,
    //第一次进入 或者 刷新
    FRIST,
    //全部重来
    AGIAN
}
