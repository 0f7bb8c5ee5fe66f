/*
 * Binds AnswerListFragment's swipeLayout and listView fields to their views in the inflated
 * layout, and reset sets them back to null.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.PageListView;

public class AnswerListFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AnswerListFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, using the quoted text in its message.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listview_question_answer, "field 'listView'");
    target.listView = (PageListView) view;
  }

  public static void reset(AnswerListFragment target) {
    target.swipeLayout = null;
    target.listView = null;
  }
}
