/*
 * Looks up five required views in the source and assigns them to MyAnwsersCellHolder's fields,
 * with the delete view becoming ttrTV and the right-hand agree view becoming ttraTV; reset nulls
 * all five references.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class MyAnwsersCellHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MyAnwsersCellHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTV'");
    target.titleTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_tag, "field 'tagTV'");
    target.tagTV = (TextView) view;
    // The textview_delete id is bound to a plain field here, with no click handler attached.
    view = finder.findRequiredView(source, R.id.textview_delete, "field 'ttrTV'");
    target.ttrTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_detail, "field 'detailTV'");
    target.detailTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_title_right_agree, "field 'ttraTV'");
    target.ttraTV = (TextView) view;
  }

  public static void reset(MyAnwsersCellHolder target) {
    target.titleTV = null;
    target.tagTV = null;
    target.ttrTV = null;
    target.detailTV = null;
    target.ttraTV = null;
  }
}
