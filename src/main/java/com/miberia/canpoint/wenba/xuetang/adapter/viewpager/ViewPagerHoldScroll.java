/*
 * Receives the item and index of a newly selected pager page.
 */
package com.miberia.canpoint.wenba.xuetang.adapter.viewpager;

public interface ViewPagerHoldScroll {

    void scroll(Object view_data, int page);
}
