/*
 * Binds the list, the swipe container and the title frame of QuestionListFragment by ID; reset
 * clears all three fields.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.PageListView;

public class QuestionListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, QuestionListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_question, "field 'listView'");
    target.listView = (PageListView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.frame_title, "field 'titleView'");
    target.titleView = view;
  }

  /**
   * Only the fields are nulled; views already found are not otherwise touched.
   */
  public static void reset(QuestionListFragment target) {
    target.listView = null;
    target.swipeLayout = null;
    target.titleView = null;
  }
}
