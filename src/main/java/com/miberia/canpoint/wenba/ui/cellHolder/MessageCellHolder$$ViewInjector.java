/*
 * Looks up the required title and time views in the source and assigns them to MessageCellHolder's
 * titleTV and timeTV; reset nulls both so the holder drops its view references.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class MessageCellHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MessageCellHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTV'");
    target.titleTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_time, "field 'timeTV'");
    target.timeTV = (TextView) view;
  }

  public static void reset(MessageCellHolder target) {
    target.titleTV = null;
    target.timeTV = null;
  }
}
