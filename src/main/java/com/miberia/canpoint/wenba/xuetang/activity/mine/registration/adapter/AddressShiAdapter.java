/*
 * Feeds city names from ChildBeanX entries to a pickerview wheel. The count is the list size, and
 * each item is the area_name at that index. The list is held by reference, so the wheel reads its
 * current contents.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.registration.adapter;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.miberia.canpoint.wenba.xuetang.bean.assets.AddressBean;

import java.util.List;

/**
 * 地址滚轮：市
 */
public class AddressShiAdapter implements WheelAdapter<String> {
    /**
     * Must be non-null: both wheel methods use it without a check, and an index outside 0..size-1
     * makes list.get throw.
     */
    private List<AddressBean.DataBean.ChildBeanX> list;

    public AddressShiAdapter(List<AddressBean.DataBean.ChildBeanX> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        return list.get(index).getArea_name();
    }
}
