/*
 * Pages my questions into two fixed tabs, unsolved and solved, and each page is a new list
 * fragment told its tab index.
 */
package com.miberia.canpoint.wenba.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.miberia.canpoint.wenba.ui.fragment.MyQuestionsListFragment;

/**
 * 我的提问: 待解决 / 已解决
 */
public class MyQuestionsFramentAdapter extends FragmentStatePagerAdapter {

	private static final String[] TITLES = { "待解决", "已解决" };

	public MyQuestionsFramentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		MyQuestionsListFragment fragment = new MyQuestionsListFragment();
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
