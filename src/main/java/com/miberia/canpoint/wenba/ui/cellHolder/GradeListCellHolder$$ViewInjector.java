/*
 * Looks up the required name view in the source and assigns it to GradeListCellHolder.nameTV;
 * reset sets that field back to null.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class GradeListCellHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, GradeListCellHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_name, "field 'nameTV'");
    target.nameTV = (TextView) view;
  }

  public static void reset(GradeListCellHolder target) {
    target.nameTV = null;
  }
}
