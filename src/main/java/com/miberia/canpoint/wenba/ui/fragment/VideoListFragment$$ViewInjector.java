/*
 * Binds the three views that VideoListFragment reads from its inflated layout: each is looked up
 * by id and cast to its field's type, and reset clears them all again. The description string
 * passed to findRequiredView names the field, and ButterKnife uses it in the error it raises when
 * that id is missing from the layout.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.PageListView;

public class VideoListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview_ce, "field 'gridview_ce'");
    target.gridview_ce = (GridView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.gridview_video, "field 'gridView'");
    target.gridView = (PageListView) view;
  }

  /**
   * Nulls every bound field so the fragment keeps no references to the views after its view
   * hierarchy is torn down.
   */
  public static void reset(VideoListFragment target) {
    target.gridview_ce = null;
    target.swipeLayout = null;
    target.gridView = null;
  }
}
