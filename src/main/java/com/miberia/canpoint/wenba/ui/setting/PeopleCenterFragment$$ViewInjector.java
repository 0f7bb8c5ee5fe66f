/*
 * Binds PeopleCenterFragment's five view fields and its click handlers to views looked up in the
 * given source, with ButterKnife's required lookup, so a missing id fails while inject runs. Four
 * of the bound fields also get a click listener on the same view, and both the avatar image and
 * the account info row call accountInfoClick. Handlers differ in whether they receive the clicked
 * view: answerClick, askClick, replyClick and myVideoClick take none. reset nulls only the five
 * fields and leaves every listener attached.
 */
package com.miberia.canpoint.wenba.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ui.view.CircleImageView;

public class PeopleCenterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.miberia.canpoint.wenba.ui.setting.PeopleCenterFragment target, Object source) {
    View view;
    // The description names both the field and the method, so the error for a missing view tells
    // which binding needed it.
    view = finder.findRequiredView(source, R.id.imageview_icon, "field 'iconTv' and method 'accountInfoClick'");
    target.iconTv = (CircleImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.accountInfoClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_answer_count, "field 'answerCountTv' and method 'answerClick'");
    target.answerCountTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.answerClick();
        }
      });
    // The name view is display only and gets no listener.
    view = finder.findRequiredView(source, R.id.textview_name, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_ask_count, "field 'askCountTv' and method 'askClick'");
    target.askCountTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.askClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textview_reply, "field 'replyCountTv' and method 'replyClick'");
    target.replyCountTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.replyClick();
        }
      });
    // From here on the views are not kept in fields; each only gets a listener that forwards the
    // tap to the fragment.
    view = finder.findRequiredView(source, R.id.view_my_collect_video, "method 'collectVideoClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.collectVideoClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.view_message, "method 'messageClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.messageClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.view_my_collect_coupon, "method 'collectCouponClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.collectCouponClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.view_exchange, "method 'exchange'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.exchange(view);
        }
      });
    // This second lookup attaches another listener that calls the same accountInfoClick already
    // wired to the avatar above.
    view = finder.findRequiredView(source, R.id.view_account_info, "method 'accountInfoClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.accountInfoClick(view);
        }
      });
    // The placeholder view is wired to eventClick, which in the fragment opens its page without
    // the tourist check that the other handlers make.
    view = finder.findRequiredView(source, R.id.view_placeholder, "method 'eventClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.eventClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.view_my_video, "method 'myVideoClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.myVideoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_setting, "method 'settingClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.settingClick(view);
        }
      });
  }

  /**
   * The views found only for listeners have no fields, so there is nothing else to clear.
   */
  public static void reset(com.miberia.canpoint.wenba.ui.setting.PeopleCenterFragment target) {
    target.iconTv = null;
    target.answerCountTv = null;
    target.nameTv = null;
    target.askCountTv = null;
    target.replyCountTv = null;
  }
}
