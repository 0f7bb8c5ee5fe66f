/*
 * Binds ChargeActivity's two text fields and three button handlers to views found in the given
 * source, and reset clears the field references again. Every lookup uses ButterKnife's
 * findRequiredView, so inject must run after the layout is in place. The cancel and close buttons
 * both forward to cancleClick with the clicked view, while the charge button calls charge with no
 * argument.
 */
package com.miberia.canpoint.wenba.ui.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class ChargeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.miberia.canpoint.wenba.ui.setting.ChargeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext_account, "field 'accountEt'");
    target.accountEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.edittext_num, "field 'numEt'");
    target.numEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.button_cancle, "method 'cancleClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.cancleClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.button_close, "method 'cancleClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.cancleClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.button_charge, "method 'charge'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.charge();
        }
      });
  }

  /**
   * Only the two EditText references are nulled; the click listeners stay attached to their views.
   */
  public static void reset(com.miberia.canpoint.wenba.ui.setting.ChargeActivity target) {
    target.accountEt = null;
    target.numEt = null;
  }
}
