/*
 * Builds one video unit page per video category, all for the same subject; the caller sets both
 * public fields before notifying.
 */
package com.miberia.canpoint.wenba.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.entity.VideoCategory;
import com.miberia.canpoint.wenba.ui.fragment.VideoUnitFragment;

import java.util.ArrayList;

/**
 * 系统班: 每个视频分类一页
 */
public class XTFramentAdapter extends FragmentStatePagerAdapter {

	public SubjectModel subjectModel;
	/**
	 * Null gives zero pages; getItem and getPageTitle index it directly, so it must hold every
	 * counted position.
	 */
	public ArrayList<VideoCategory> videoCategorys;

	public XTFramentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return new VideoUnitFragment(subjectModel, videoCategorys.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return videoCategorys.get(position).getTitle();
	}

	@Override
	public int getItemPosition(Object object) {
		// Forces all pages to be rebuilt on notifyDataSetChanged, so a new subject or category
		// list replaces the old pages.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return videoCategorys == null ? 0 : videoCategorys.size();
	}
}
