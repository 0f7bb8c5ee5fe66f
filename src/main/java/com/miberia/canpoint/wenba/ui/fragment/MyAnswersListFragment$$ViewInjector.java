/*
 * Fills MyAnswersListFragment's listview and swipeLayout from the listview_message and
 * swipe_container views in source, the same ids the message list uses. reset clears both fields.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.PageListView;

public class MyAnswersListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyAnswersListFragment target, Object source) {
    View view;
    // Because of this cast, the view with this id must be a PageListView.
    view = finder.findRequiredView(source, R.id.listview_message, "field 'listview'");
    target.listview = (PageListView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(MyAnswersListFragment target) {
    target.listview = null;
    target.swipeLayout = null;
  }
}
