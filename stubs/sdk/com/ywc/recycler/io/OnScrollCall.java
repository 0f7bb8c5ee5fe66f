// Stands in for the com.ywc.recycler library (not served by any registry).
package com.ywc.recycler.io;

public interface OnScrollCall {
    //10003 下拉刷新，10002 上拉加载
    void callback(int mode);
}
