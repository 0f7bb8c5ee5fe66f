package com.miberia.canpoint.wenba.entity;

public class Page {

    public int total; // 总条数
    public int count; // 当前页条数
    /**
     * 0 means nothing is left after this page.
     */
    public int more; // 剩余条数
}
