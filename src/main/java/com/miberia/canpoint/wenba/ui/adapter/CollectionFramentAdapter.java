/*
 * Pages a ViewPager over collection tags, with one list page per tag and the tag title as tab
 * text. The caller fills the public tag list and sets the owning MyCollectionFragment before pages
 * are built, and each new page receives both.
 */
package com.miberia.canpoint.wenba.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.miberia.canpoint.wenba.entity.TagModel;
import com.miberia.canpoint.wenba.ui.fragment.MyCollectionFragment;
import com.miberia.canpoint.wenba.ui.fragment.MyCollectionListFragment;

import java.util.ArrayList;

/**
 * 我的收藏: 每个标签一页
 */
public class CollectionFramentAdapter extends FragmentStatePagerAdapter {

	/**
	 * Null means no pages; after replacing the list, call notifyDataSetChanged.
	 */
	public ArrayList<TagModel> tags;
	private MyCollectionFragment myCollectionFragment;

	public CollectionFramentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setMyCollectionFragment(MyCollectionFragment fragment) {
		myCollectionFragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		MyCollectionListFragment fragment = new MyCollectionListFragment(tags.get(position).title);
		// The page receives the owning MyCollectionFragment, which is null if
		// setMyCollectionFragment has not been called yet.
		fragment.setCollectionFramentAdapter(myCollectionFragment);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tags.get(position).title;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged,
		// so a changed tag list is shown.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return tags == null ? 0 : tags.size();
	}
}
