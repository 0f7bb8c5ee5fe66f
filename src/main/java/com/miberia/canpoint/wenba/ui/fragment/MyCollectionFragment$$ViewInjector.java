/*
 * Looks up the indicator and pager of a MyCollectionFragment by resource id in the given source,
 * casts them and stores them in its fields; reset clears both fields again.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.viewpagerindicator.TabPageIndicator;

public class MyCollectionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.miberia.canpoint.wenba.ui.fragment.MyCollectionFragment target, Object source) {
    View view;
    // findRequiredView fails with this field description when the id is missing from the layout,
    // so the field is never left null.
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
  }

  /**
   * Nulling both fields releases the fragment's references to its view tree.
   */
  public static void reset(com.miberia.canpoint.wenba.ui.fragment.MyCollectionFragment target) {
    target.mIndicator = null;
    target.mPager = null;
  }
}
