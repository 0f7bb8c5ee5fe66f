/*
 * Binds VideoMoreFragment's list and swipe container by id, casting each to its field's type, and
 * nulls both again in reset.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.PageListView;

public class VideoMoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoMoreFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview_video, "field 'gridView'");
    target.gridView = (PageListView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
  }

  /**
   * Drops both view references once the fragment's views go away.
   */
  public static void reset(VideoMoreFragment target) {
    target.gridView = null;
    target.swipeLayout = null;
  }
}
