/*
 * Binds ForgetPwdActivity's code and phone inputs, next button, send-code text and title to its
 * fields. It attaches listeners that call nextClick, sendCodeClick and backClick. A view that is
 * both a field and a click target is assigned and wired from a single lookup. reset clears the
 * five field references.
 */
package com.miberia.canpoint.wenba.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class ForgetPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext_code, "field 'codeEt'");
    target.codeEt = (EditText) view;
    // One lookup serves both the nextBtn field and the nextClick listener, so they refer to the
    // same view.
    view = finder.findRequiredView(source, R.id.button_next, "field 'nextBtn' and method 'nextClick'");
    target.nextBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.nextClick();
        }
      });
    // The send-code text view works as a button; its handler uses the activity's sending flag to
    // ignore repeat taps while a lookup is in flight.
    view = finder.findRequiredView(source, R.id.textview_send_code, "field 'sendCodeTv' and method 'sendCodeClick'");
    target.sendCodeTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.sendCodeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.edittext_phonenum, "field 'phoneNumEt'");
    target.phoneNumEt = (EditText) view;
    // view_back and TOP_BACK_BUTTON both call backClick, which finishes the activity.
    view = finder.findRequiredView(source, R.id.view_back, "method 'backClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.TOP_BACK_BUTTON, "method 'backClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners remain on their views.
   */
  public static void reset(ForgetPwdActivity target) {
    target.codeEt = null;
    target.nextBtn = null;
    target.sendCodeTv = null;
    target.titleTv = null;
    target.phoneNumEt = null;
  }
}
