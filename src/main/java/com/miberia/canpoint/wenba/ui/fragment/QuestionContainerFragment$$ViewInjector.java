/*
 * Binds the views of QuestionContainerFragment by ID and attaches their click listeners, so that
 * each click calls a handler method on the fragment. reset clears the bound view fields again.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.view.AlphaView;
import com.miberia.canpoint.wenba.ui.view.CategoryLayout;
import com.viewpagerindicator.TabPageIndicator;

public class QuestionContainerFragment$$ViewInjector {
  /**
   * Each findRequiredView call looks up one view under source and fails if it is missing; the
   * quoted text names the field or method that needed it. target is final so the anonymous
   * listeners can capture it and call its handlers later.
   */
  public static void inject(ButterKnife.Finder finder, final QuestionContainerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.button_ask, "field 'buttonAsk' and method 'askClick'");
    target.buttonAsk = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.askClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTv' and method 'titleClick'");
    target.titleTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.titleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_transf, "field 'transfView' and method 'transfClick'");
    target.transfView = (AlphaView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.transfClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_category, "field 'categoryLayout'");
    target.categoryLayout = (CategoryLayout) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
    // The search button is looked up only to attach searchClick and is not stored on the fragment,
    // so reset has no field to clear for it.
    view = finder.findRequiredView(source, R.id.imagebutton_search, "method 'searchClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.searchClick();
        }
      });
  }

  /**
   * Nulls only the stored view fields; the click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(QuestionContainerFragment target) {
    target.mIndicator = null;
    target.buttonAsk = null;
    target.titleTv = null;
    target.transfView = null;
    target.categoryLayout = null;
    target.mPager = null;
  }
}
