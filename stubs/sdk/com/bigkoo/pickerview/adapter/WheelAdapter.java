// Stand-in for Android-PickerView's wheel adapter: the items a WheelView shows (as String.valueOf(item)).
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
