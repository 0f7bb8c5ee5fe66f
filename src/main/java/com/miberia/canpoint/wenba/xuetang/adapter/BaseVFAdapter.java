/*
 * Fragment pager adapter over a list of BaseFragment that can also serve tab titles. The list
 * passed in is stored as is, so addAll, clear and addT change that same list and then call
 * notifyDataSetChanged.
 */
package com.miberia.canpoint.wenba.xuetang.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;

import java.util.List;

public class BaseVFAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> list;

    public List<BaseFragment> getList() {
        return list;
    }

    public BaseVFAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    public BaseVFAdapter(FragmentManager fm, List<BaseFragment> list, String[] title) {
        super(fm);
        this.list = list;
        this.title = title;
    }

    @Override
    public BaseFragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void addAll(List<BaseFragment> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addT(BaseFragment base) {
        list.add(base);
        notifyDataSetChanged();
    }

    public String[] title;

    public void alterTitle(int position, String title) {
        // Writes into the array given to the constructor, so position must lie within it.
        this.title[position] = title;
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the default title when no array was given or when it is empty or too
        // short; for example, a two-entry array at position 2 falls back.
        return title == null || title.length <= 0 || title.length <= position ?
                super.getPageTitle(position) : title[position];
    }
}
