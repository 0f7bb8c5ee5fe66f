/*
 * Binds the three views of a sync-category row to SyncCategoryCellHolder fields and clears them
 * again in reset.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class SyncCategoryCellHolder$$ViewInjector {
  /**
   * Each view is looked up by id and cast to its field's type. A missing id fails with the field
   * name given in the description.
   */
  public static void inject(ButterKnife.Finder finder, SyncCategoryCellHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_sync_count, "field 'syncCount'");
    target.syncCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_parent, "field 'parentView'");
    target.parentView = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTV'");
    target.titleTV = (android.widget.TextView) view;
  }

  public static void reset(SyncCategoryCellHolder target) {
    target.syncCount = null;
    target.parentView = null;
    target.titleTV = null;
  }
}
