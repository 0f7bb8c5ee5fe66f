/*
 * Binds CollectionCellHolder's title, tag and detail text fields to views looked up by id in the
 * source, and routes clicks on the delete view to the holder's deleteClick method; reset clears
 * the three field references.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class CollectionCellHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CollectionCellHolder target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the source, so each
    // listed view must exist in the row layout.
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTV'");
    target.titleTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_tag, "field 'tagTV'");
    target.tagTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_detail, "field 'detailTV'");
    target.detailTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_delete, "method 'deleteClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.deleteClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the delete view.
   */
  public static void reset(CollectionCellHolder target) {
    target.titleTV = null;
    target.tagTV = null;
    target.detailTV = null;
  }
}
