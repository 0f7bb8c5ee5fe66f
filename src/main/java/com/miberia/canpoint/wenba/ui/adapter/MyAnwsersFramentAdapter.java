/*
 * Pages my answers into two fixed tabs, not adopted and adopted, and each page is a new list
 * fragment told its tab index.
 */
package com.miberia.canpoint.wenba.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.miberia.canpoint.wenba.ui.fragment.MyAnswersListFragment;

/**
 * 我的回答: 未采纳 / 已采纳
 */
public class MyAnwsersFramentAdapter extends FragmentStatePagerAdapter {

	private static final String[] TITLES = { "未采纳", "已采纳" };

	public MyAnwsersFramentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		MyAnswersListFragment fragment = new MyAnswersListFragment();
		// The tab index, 0 or 1 in the order of TITLES, is the only thing that tells the two pages
		// apart.
		fragment.setPosition(position);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}
}
