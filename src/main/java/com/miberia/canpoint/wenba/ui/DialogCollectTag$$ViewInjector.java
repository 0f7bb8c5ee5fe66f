/*
 * Binds DialogCollectTag's input field and tag grid to its fields, then connects its cancel, close
 * and confirm buttons to its click handlers. reset clears the two field references.
 */
package com.miberia.canpoint.wenba.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class DialogCollectTag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DialogCollectTag target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // member in that failure message.
    view = finder.findRequiredView(source, R.id.edittext_tag, "field 'tagEt'");
    target.tagEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.gridview_tag, "field 'tagGV'");
    target.tagGV = (GridView) view;
    view = finder.findRequiredView(source, R.id.button_cancle, "method 'cancleClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.cancleClick(p0);
        }
      });
    // The close button goes to the same handler as cancel, so either one finishes the dialog.
    view = finder.findRequiredView(source, R.id.button_close, "method 'cancleClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.cancleClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_sure, "method 'sureClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.sureClick(p0);
        }
      });
  }

  /**
   * Only the two fields are nulled; the click listeners set in inject stay on their views.
   */
  public static void reset(DialogCollectTag target) {
    target.tagEt = null;
    target.tagGV = null;
  }
}
