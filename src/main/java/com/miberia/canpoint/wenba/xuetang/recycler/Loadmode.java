/*
 * Int constants for the load phase before a request; the four values are distinct, so callers can
 * compare them or switch on them.
 */
package com.miberia.canpoint.wenba.xuetang.recycler;

public class Loadmode {

    //加载前的模式
    public static final int FRIST = 10001;// 首次加载
    public static final int PULL_UP = 10002;// 上拉加载
    public static final int PULL_DOWN = 10003;// 下拉刷新
    public static final int AGAIN = 10004;// 再次加载
    
}
