/*
 * Binds AccountInfoActivity's views to its fields and click handlers for ButterKnife. inject looks
 * up each required view from source through the finder, casts it to the field's type and, where a
 * handler is declared, sets an OnClickListener that calls the activity method. It runs from
 * ButterKnife.inject after setContentView, because the views are found in the inflated layout.
 * reset clears the view fields afterwards.
 */
package com.miberia.canpoint.wenba.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class AccountInfoActivity$$ViewInjector {
  /**
   * findRequiredView throws when a view id is absent, and the quoted text names the field or
   * method in that error. A layout without one of these ids therefore fails at once instead of
   * leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final AccountInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.TITLE_TEXT, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_rpoint, "field 'rpointTv'");
    target.rpointTv = (TextView) view;
    // One lookup serves two purposes here: the view is stored in backTv and also wired to
    // backClick.
    view = finder.findRequiredView(source, R.id.TOP_BACK_BUTTON, "field 'backTv' and method 'backClick'");
    target.backTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textview_account, "field 'accountTv'");
    target.accountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_fpoint, "field 'fpointTv'");
    target.fpointTv = (TextView) view;
    // The listener passes the clicked view p0 to school; grade and chargeClick also receive it,
    // while backClick, modifyPasswordClick and modifyProfileClick take no argument.
    view = finder.findRequiredView(source, R.id.textview_province, "field 'schoolT' and method 'school'");
    target.schoolT = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.school(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_name, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_place, "field 'placeTv'");
    target.placeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_grade, "field 'gradeTv' and method 'grade'");
    target.gradeTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.grade(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_dou, "field 'douTv'");
    target.douTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageview_icon, "field 'iconTv'");
    target.iconTv = (ImageView) view;
    // This view and the next two have click handlers but no field, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.view_modify_password, "method 'modifyPasswordClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.modifyPasswordClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_change_icon, "method 'modifyProfileClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.modifyProfileClick();
        }
      });
    view = finder.findRequiredView(source, R.id.button_charge, "method 'chargeClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.chargeClick(p0);
        }
      });
  }

  /**
   * Nulls only the eleven injected fields; the listeners set in inject stay attached to their
   * views.
   */
  public static void reset(AccountInfoActivity target) {
    target.titleTv = null;
    target.rpointTv = null;
    target.backTv = null;
    target.accountTv = null;
    target.fpointTv = null;
    target.schoolT = null;
    target.nameTv = null;
    target.placeTv = null;
    target.gradeTv = null;
    target.douTv = null;
    target.iconTv = null;
  }
}
