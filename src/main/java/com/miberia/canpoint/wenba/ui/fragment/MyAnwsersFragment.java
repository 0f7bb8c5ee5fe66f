/*
 * Shows tabbed pages from MyAnwsersFramentAdapter in a ViewPager, with a TabPageIndicator for the
 * tabs. In onCreateView, the pager gets its adapter before the indicator is attached to it.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.adapter.MyAnwsersFramentAdapter;
import com.viewpagerindicator.TabPageIndicator;

public class MyAnwsersFragment extends BaseFragment{
	
	@InjectView(R.id.indicator)
	TabPageIndicator mIndicator;
	@InjectView(R.id.pager)
	ViewPager mPager;
	private MyAnwsersFramentAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating through a ContextThemeWrapper applies StyledIndicators to this layout only,
		// without changing the activity's theme.
		final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
		View myFragmentView = inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.fragment_collection, container, false);

		ButterKnife.inject(this, myFragmentView);
		// The child fragment manager makes the page fragments belong to this fragment.
		mAdapter = new MyAnwsersFramentAdapter(getChildFragmentManager());

		mPager.setAdapter(mAdapter);

		mIndicator.setViewPager(mPager);
		
		return myFragmentView;
	}
}
