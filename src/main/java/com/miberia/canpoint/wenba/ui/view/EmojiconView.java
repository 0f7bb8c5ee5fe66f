/*
 * A two-page emoji picker: a ViewPager of grids sits above a two-dot page indicator. Page 1 shows
 * the first 30 entries of the shared image array, and page 2 shows 56 entries starting at index
 * 30. A grid tap goes to the EmojiconI callback with the page index and position. changeStatus
 * links an edit field and a button so the panel and the soft keyboard replace each other.
 */
package com.miberia.canpoint.wenba.ui.view;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.gif.Expressions;
import com.miberia.canpoint.wenba.util.DensityUtil;

public class EmojiconView extends RelativeLayout {
	private ViewPager adViewPager;
	/**
	 * Static, so one flag is shared by all instances. It blocks repeat button taps during the 200
	 * ms delay before the panel appears.
	 */
	private static boolean show = false;

	public EmojiconView(Context context) {
		super(context);
		init(context);
	}

	public EmojiconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context c) {
		LinearLayout ll = new LinearLayout(c);
		android.widget.RelativeLayout.LayoutParams rllpvp;
		RelativeLayout.LayoutParams rllp;
		int size = DensityUtil.dpTopx(c, 8);
		// The id lets the pager use the ABOVE rule, which keeps the pager clear of the indicator
		// row.
		ll.setId(1);
		adViewPager = new ViewPager(c);
		rllpvp = new RelativeLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.FILL_PARENT);
		rllpvp.addRule(RelativeLayout.ABOVE, 1);
		adViewPager.setLayoutParams(rllpvp);
		adViewPager.setAdapter(new AdPageAdapter(c));

		// The indicator row is 1.5 times the 8 dp dot size; at density 2.0 that is 16 px and 24
		// px.
		rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size * 3 / 2);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ll.setLayoutParams(rllp);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		final ImageView iv1 = new ImageView(c);
		rllp = new RelativeLayout.LayoutParams(size, size);
		iv1.setLayoutParams(rllp);
		iv1.setBackgroundResource(R.drawable.rectangle_green);
		final ImageView iv2 = new ImageView(c);
		rllp = new RelativeLayout.LayoutParams(size, size);
		iv2.setLayoutParams(rllp);
		iv2.setBackgroundResource(R.drawable.rectangle_gray);
		// An invisible spacer twice the dot width sits between the two dots. INVISIBLE keeps the
		// gap, where GONE would collapse it.
		ImageView iv3 = new ImageView(c);
		rllp = new RelativeLayout.LayoutParams(2 * size, size);
		iv3.setLayoutParams(rllp);
		iv3.setBackgroundResource(R.drawable.rectangle_gray);
		iv3.setVisibility(View.INVISIBLE);
		ll.addView(iv1);
		ll.addView(iv3);
		ll.addView(iv2);

		adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page 0 marks the first dot green; any other page marks the second, which fits
				// the pager's count of two.
				if (position == 0) {
					iv1.setBackgroundResource(R.drawable.rectangle_green);
					iv2.setBackgroundResource(R.drawable.rectangle_gray);

				} else {
					iv2.setBackgroundResource(R.drawable.rectangle_green);
					iv1.setBackgroundResource(R.drawable.rectangle_gray);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		addView(adViewPager);
		addView(ll);
	}

	/**
	 * While this is null, emoji taps are ignored.
	 */
	private EmojiconI ei;

	public void setEI(EmojiconI emojiI) {
		this.ei = emojiI;
	}

	/**
	 * A tap on the field shows the keyboard and hides the panel. A tap on the button hides the
	 * keyboard first and shows the panel 200 ms later.
	 */
	public void changeStatus(final EditText editText, Context c,
			final ImageButton emojiconButton) {
		final InputMethodManager imm = (InputMethodManager) c
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		editText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imm.showSoftInput(editText, 0);
				EmojiconView.this.setVisibility(View.GONE);
			}
		});

		emojiconButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!show) {
					show = true;
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					EmojiconView.this.getHandler().postDelayed(new Runnable() {

						@Override
						public void run() {

							EmojiconView.this.setVisibility(View.VISIBLE);
							show = false;
						}
					}, 200);
				}
			}
		});

	}

	/**
	 * Both grids are built once in the constructor and reused. Each page object is its GridView.
	 */
	class AdPageAdapter extends PagerAdapter {
		private Context context;
		private GridView[] views = new GridView[2];

		public AdPageAdapter(Context context) {
			this.context = context;
			views[0] = getGridView(1);
			views[1] = getGridView(2);
			// Bottom padding of 5 pixels is applied only to the second grid.
			views[1].setPadding(0, 0, 0, 5);
		}

		private GridView getGridView(final int index) {
			GridView gridView;
			android.widget.RelativeLayout.LayoutParams rllp;
			Integer[] expressionImgs;
			gridView = new GridView(context);
			rllp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			gridView.setLayoutParams(rllp);
			gridView.setCacheColorHint(Color.WHITE);
			gridView.setColumnWidth(DensityUtil.dpTopx(context, 40));
			gridView.setHorizontalSpacing(DensityUtil.dpTopx(context, 5));
			gridView.setVerticalSpacing(DensityUtil.dpTopx(context, 5));
			gridView.setNumColumns(GridView.AUTO_FIT);
			// Page 1 gets 30 entries and page 2 gets 56 read from index 30 onward, so the shared
			// array needs at least 86 entries; with index 2 and i = 55, the read is at index 85.
			expressionImgs = new Integer[index == 1?30:56];
			for (int i = 0; i < (index == 1?30:56); i++){
				expressionImgs[i] = Expressions.expressionImgs1[index == 1?i:(i+30)];
			}
			// The page index is passed on as the adapter flag, so page 1 cells use the smaller
			// size.
			gridView.setAdapter(new EmojiAdapter(context, expressionImgs,index));

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The position is within this page's grid; the callback maps it back using the
					// page index.
					if (ei != null) {
						ei.check(index, arg2);
					}

				}

			});
			return gridView;
		}

		/**
		 * Removes the same cached grid that instantiateItem added, so pages are detached but not
		 * rebuilt.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views[position]);
		}

		@Override
		public int getCount() {
			return views.length;
		}

		/**
		 * Adds the cached grid at child index 0 of the pager and returns it as the page key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views[position], 0);
			return views[position];
		}

		/**
		 * A view belongs to a page only if it is that page's GridView itself.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}
}
