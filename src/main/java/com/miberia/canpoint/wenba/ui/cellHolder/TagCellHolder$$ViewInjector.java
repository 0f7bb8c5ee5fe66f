/*
 * Binds a tag row's parent view and name text to TagCellHolder fields, and clears both in reset.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class TagCellHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TagCellHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_cell_parent, "field 'cellView'");
    target.cellView = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.textview_name, "field 'titleTV'");
    target.titleTV = (android.widget.TextView) view;
  }

  /**
   * Nulls both fields so the holder no longer keeps the row's views.
   */
  public static void reset(TagCellHolder target) {
    target.cellView = null;
    target.titleTV = null;
  }
}
