/*
 * Immutable pair of long values, currnt and sum, fixed by the constructor and exposed through
 * getters.
 */
package com.miberia.canpoint.wenba.xuetang.bean;

public class DownLoadBean {

    private long currnt;
    private long sum;

    public DownLoadBean(long currnt, long sum) {
        this.currnt = currnt;
        this.sum = sum;
    }

    public long getCurrnt() {
        return currnt;
    }

    public long getSum() {
        return sum;
    }
}
