/*
 * Looks up FollowActivity's refresh layout, title and list in source and assigns them to its
 * fields. It also makes both back views call backClick. reset drops the three field references.
 */
package com.miberia.canpoint.wenba.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.PageListView;

public class FollowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FollowActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTv'");
    target.titleTv = (TextView) view;
    // Each lookup requires the view to exist, and the quoted text names the target member in the
    // error.
    view = finder.findRequiredView(source, R.id.listview_follows, "field 'listView'");
    target.listView = (PageListView) view;
    view = finder.findRequiredView(source, R.id.view_back, "method 'backClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
    // This second back view shares the same handler, so tapping either one closes the screen.
    view = finder.findRequiredView(source, R.id.TOP_BACK_BUTTON, "method 'backClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
  }

  /**
   * The listeners attached in inject are not removed here.
   */
  public static void reset(FollowActivity target) {
    target.swipeLayout = null;
    target.titleTv = null;
    target.listView = null;
  }
}
