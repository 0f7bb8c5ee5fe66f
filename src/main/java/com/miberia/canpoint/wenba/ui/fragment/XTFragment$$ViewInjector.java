/*
 * Connects XTFragment to its views and click handlers in an inflated layout. inject assigns the
 * pager, overlay, tab indicator, category picker and title fields. It also attaches click
 * listeners that forward to transfClick, searchClick, titleClick and back, with back used by two
 * separate views. reset clears only the fields.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.view.AlphaView;
import com.miberia.canpoint.wenba.ui.view.CategoryLayout;
import com.viewpagerindicator.TabPageIndicator;

public class XTFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final XTFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
    // This view is both stored in a field and given a click listener, which is why the description
    // mentions the field and the method.
    view = finder.findRequiredView(source, R.id.view_transf, "field 'transfView' and method 'transfClick'");
    target.transfView = (AlphaView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.transfClick();
        }
      });
    // Cast and assigned in one step because no listener is attached to this view.
    target.mIndicator = (TabPageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.view_category, "field 'categoryLayout'");
    target.categoryLayout = (CategoryLayout) view;
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTv'");
    target.titleTv = (TextView) view;
    // The search button is not kept in a field. It only receives a listener calling searchClick.
    view = finder.findRequiredView(source, R.id.imagebutton_search, "method 'searchClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.searchClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_title, "method 'titleClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.titleClick();
        }
      });
    // Both back views call the same back method.
    view = finder.findRequiredView(source, R.id.frame_back, "method 'back'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.frame_back_text, "method 'back'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views.
   */
  public static void reset(XTFragment target) {
    target.mPager = null;
    target.transfView = null;
    target.mIndicator = null;
    target.categoryLayout = null;
    target.titleTv = null;
  }
}
