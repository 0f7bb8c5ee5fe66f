/*
 * Hosts a three-tab pager of society lists. A header row of tab buttons switches the pager, and a
 * search button opens the search screen. onCreateView builds the three list fragments, the tab
 * views and the adapter. Selecting a page, by swiping or by tapping a tab, recolours the header
 * through setColor. Tourists get two pages with the third tab hidden, and onStart widens this to
 * three once a non-tourist is seen. The most recently created instance is kept in a static field
 * for getinstance.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.SearchActivity;
import com.miberia.canpoint.wenba.util.AppTools;

public class SocietyFragmentTab extends Fragment{
	
	private ViewPager mPager;
	private SocietyPageAdapter adapter;
	/**
	 * TYPE is the number of tab slots and sizes every per-tab array; the pager's page count is
	 * kept separately in pageCount.
	 */
	private int TYPE = 3;
	private TextView[] itemTexts;
	private View[] itemViews;
	/**
	 * Set in onCreateView, so getinstance returns null until a view has been created and
	 * afterwards returns the most recently created one.
	 */
	private static SocietyFragmentTab societyFragmentTab;

	private RelativeLayout[] itemLayouts;
	/**
	 * Page fragments in pager order; SocietyPageAdapter hands these exact instances to the pager
	 * rather than creating new ones.
	 */
	public Fragment[] slf = new Fragment[TYPE];
	/**
	 * Evaluated when the fragment object is built: 2 for a tourist, 3 otherwise.
	 */
	private int pageCount =  AppTools.isTourist()?2:3;
	/**
	 * Static, so it outlives this fragment; onStart sets it after widening the pager once.
	 */
	public static boolean changeFlag = false;
	public static SocietyFragmentTab getinstance(){
		return societyFragmentTab;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		societyFragmentTab = this;
		View rootView = inflater.inflate(R.layout.fragment_society, container, false);
		// Pager indexes 0, 1 and 2 request society_type 1, 2 and 3 respectively, as set in each
		// subclass constructor.
		slf[0] = new SocietyListFragment4();
		slf[1] = new SocietyListFragment5();
		slf[2] = new SocietyListFragment3();
		

		itemLayouts = new RelativeLayout[TYPE];
		itemTexts = new TextView[TYPE];
		itemViews = new View[TYPE];
		itemLayouts[0] = (RelativeLayout) rootView.findViewById(R.id.society_item1);
		itemLayouts[1] = (RelativeLayout) rootView.findViewById(R.id.society_item2);
		itemLayouts[2] = (RelativeLayout) rootView.findViewById(R.id.society_item3);
		// Only the tab button is hidden here; the number of pages already came from pageCount.
		if(AppTools.isTourist()){
			itemLayouts[2].setVisibility(View.GONE);
		}else{
			itemLayouts[2].setVisibility(View.VISIBLE);
		}
		
		itemLayouts[0].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(0);
			}
		});
		itemLayouts[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(1);
			}
		});
		itemLayouts[2].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(2);
			}
		});
		itemTexts[0] = (TextView) rootView
				.findViewById(R.id.society_item_tv1);
		itemTexts[0].setText("学习交流");

		itemTexts[1] = (TextView) rootView
				.findViewById(R.id.society_item_tv2);
		itemTexts[1].setText("兴趣爱好");
		itemTexts[2] = (TextView) rootView
				.findViewById(R.id.society_item_tv3);
		itemTexts[2].setText("我的学社");
		
		itemViews[0] = rootView.findViewById(R.id.society_item_v1);
		itemViews[1] = rootView.findViewById(R.id.society_item_v2);
		itemViews[2] = rootView.findViewById(R.id.society_item_v3);
		
		mPager = (ViewPager) rootView.findViewById(R.id.society_pager);
		adapter = new SocietyPageAdapter(getChildFragmentManager());
		mPager.setAdapter(adapter);
		// Keeps the header highlight in step with the pager; tab taps also end up here once
		// setCurrentItem changes the page.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setColor(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		// Highlights the first tab for the initial page, because onPageSelected is not fired for
		// the page shown when the adapter is set.
		setColor(0);
		ImageButton search = (ImageButton) rootView.findViewById(R.id.society_search_button);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				intent.putExtra("from", 2);
				startActivity(intent);
			}
		});
		return rootView;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Runs only while the user is not a tourist and changeFlag is still false. It then sets
		// three pages, shows the third tab and sets changeFlag so later starts skip it. Because
		// the flag is static, this happens once per process, not once per fragment.
		if(changeFlag!=!AppTools.isTourist()&&!AppTools.isTourist()){
			pageCount =  AppTools.isTourist()?2:3;
			changeFlag = true;
			if(AppTools.isTourist()){
				itemLayouts[2].setVisibility(View.GONE);
			}else{
				itemLayouts[2].setVisibility(View.VISIBLE);
			}
			// Together with POSITION_NONE in getItemPosition, this makes the pager drop and re-add
			// its pages, so the third page appears.
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Loops over all TYPE tabs, even when the third is hidden. The tab at index gets the selected
	 * background and text colour and shows its indicator view; every other tab gets the unselected
	 * colours and a hidden indicator.
	 */
	private void setColor(int index){
		for (int i = 0; i < TYPE; i++) {
			if (i == index) {
				itemLayouts[i].setBackgroundColor(Color.parseColor("#ffffff"));
				itemTexts[i].setTextColor(Color.parseColor("#2cb3b7"));
				itemViews[i].setVisibility(View.VISIBLE);
			} else {
				itemLayouts[i].setBackgroundColor(Color.parseColor("#f5f5f5"));
				itemTexts[i].setTextColor(Color.parseColor("#000000"));
				itemViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Child-fragment adapter that serves the pre-built fragments in slf for each position and
	 * limits the page count to pageCount.
	 */
	class SocietyPageAdapter extends FragmentStatePagerAdapter {
		public SocietyPageAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// position is always below pageCount, which is at most 3, so it stays within slf.
			return slf[position];
		}
		// forces the pages to be rebuilt on notifyDataSetChanged
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		@Override
		public int getCount() {
			return pageCount;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}
}
