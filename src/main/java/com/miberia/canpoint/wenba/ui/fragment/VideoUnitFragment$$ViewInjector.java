/*
 * Connects VideoUnitFragment to the two views it needs in an inflated layout and later clears
 * them. inject must run before the fragment touches hUnit or swipeLayout, and reset drops both
 * references.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class VideoUnitFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoUnitFragment target, Object source) {
    View view;
    // The quoted text names the field and is used to describe the view in the error if the layout
    // lacks this id.
    view = finder.findRequiredView(source, R.id.horizontal_unit, "field 'hUnit'");
    target.hUnit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(VideoUnitFragment target) {
    target.hUnit = null;
    target.swipeLayout = null;
  }
}
