/*
 * Binds GradeListFragment's swipeLayout, listView and titleTv to the views with matching ids in
 * source, and makes clicks on view_back call backClick. reset sets the three fields back to null.
 * Each lookup goes through findRequiredView on the given source, so inject must run after the
 * fragment layout is inflated.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.PageListView;

public class GradeListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GradeListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listview_organization, "field 'listView'");
    target.listView = (PageListView) view;
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTv'");
    target.titleTv = (TextView) view;
    // The back view is looked up only to attach the listener, so no field holds it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.view_back, "method 'backClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backClick();
        }
      });
  }

  public static void reset(GradeListFragment target) {
    target.swipeLayout = null;
    target.listView = null;
    target.titleTv = null;
  }
}
