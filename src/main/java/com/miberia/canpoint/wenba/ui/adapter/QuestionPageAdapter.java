/*
 * Three question tabs for one subject. TITLES and TYPES are parallel, so position 1 builds a
 * QuestionFragment for TYPE_SOLVE under the 已解决 tab.
 */
package com.miberia.canpoint.wenba.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.ui.fragment.QuestionFragment;

/**
 * 答疑: 待解决 / 已解决 / 高悬赏
 */
public class QuestionPageAdapter extends FragmentStatePagerAdapter {

	private static final String[] TITLES = { "待解决", "已解决", "高悬赏" };
	private static final int[] TYPES = { QuestionModel.TYPE_NO_SOLVE, QuestionModel.TYPE_SOLVE, QuestionModel.TYPE_HIGH_REWARD };
	/**
	 * Public so a caller can switch subject; together with POSITION_NONE, notifyDataSetChanged
	 * then rebuilds all three pages for the new subject.
	 */
	public SubjectModel subject;

	public QuestionPageAdapter(FragmentManager fm, SubjectModel subject) {
		super(fm);
		this.subject = subject;
	}

	@Override
	public Fragment getItem(int position) {
		return new QuestionFragment(TYPES[position], subject);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}
}
