/*
 * ButterKnife binding helper for CategoryLayout. It copies views from an inflated layout into the
 * layout's package-visible fields and wires the finish button to finishClick. reset clears those
 * same fields.
 */
package com.miberia.canpoint.wenba.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class CategoryLayout$$ViewInjector {
  /**
   * Each lookup fails through the finder when the id is absent; the string names the field in that
   * failure. The source is the view that holds the ids, and the result is cast to each field's
   * widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.miberia.canpoint.wenba.ui.view.CategoryLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview_grade, "field 'gradeGV'");
    target.gradeGV = (android.widget.GridView) view;
    view = finder.findRequiredView(source, R.id.button_finish, "field 'commitButton' and method 'finishClick'");
    target.commitButton = (android.widget.Button) view;
    // The listener holds the final target, so every click on the finish button calls its
    // finishClick.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.finishClick();
        }
      });
    target.subjectGV = (android.widget.GridView) finder.findRequiredView(source, R.id.gridview_subject, "field 'subjectGV'");
    view = finder.findRequiredView(source, R.id.ll_category, "field 'll_category'");
    target.ll_category = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textview_subject_tag, "field 'subjectTagTv'");
    target.subjectTagTv = (android.widget.TextView) view;
  }
  /**
   * Clears the same five fields that inject sets, so the layout stops holding its child views.
   */
  public static void reset(com.miberia.canpoint.wenba.ui.view.CategoryLayout target) {
    target.gradeGV = null;
    target.commitButton = null;
    target.subjectGV = null;
    target.ll_category = null;
    target.subjectTagTv = null;
  }
}
