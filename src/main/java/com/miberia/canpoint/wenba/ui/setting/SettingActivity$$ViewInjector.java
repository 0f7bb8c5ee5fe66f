/*
 * Binds SettingActivity's views and click handlers: inject looks up each required id in source
 * through the Finder, stores five views in the activity's fields and attaches click listeners that
 * call the matching activity methods. SettingActivity reaches this through
 * ButterKnife.inject(this) after setContentView, so the ids already exist in its layout. reset
 * only nulls the five fields. The description strings passed to findRequiredView name the field or
 * method involved, for use when a required view is missing.
 */
package com.miberia.canpoint.wenba.ui.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    // TOP_BACK_BUTTON is both the backTv field and the click target for backClick.
    view = finder.findRequiredView(source, R.id.TOP_BACK_BUTTON, "field 'backTv' and method 'backClick'");
    target.backTv = (TextView) view;
    // Each listener captures the final target and calls one of its methods, ignoring the clicked
    // view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
    // The casts rely on the layout declaring these ids as TextView or CheckBox; any other type
    // throws at inject time.
    view = finder.findRequiredView(source, R.id.textview_version, "field 'versionTv'");
    target.versionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_cache, "field 'cacheTv'");
    target.cacheTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.TITLE_TEXT, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.checkbox_notify, "field 'checkBox'");
    target.checkBox = (CheckBox) view;
    // From here on the rows get only click listeners; none is stored in a field.
    view = finder.findRequiredView(source, R.id.view_feedback, "method 'feedbackClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.feedbackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_cache, "method 'cacheClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.cacheClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_check_update, "method 'checkNewClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.checkNewClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_about, "method 'aboutClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.aboutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_login_out, "method 'loginOutClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.loginOutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_share, "method 'shareClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.shareClick();
        }
      });
  }

  /**
   * Only the fields are cleared; listeners set by inject stay attached to their views.
   */
  public static void reset(SettingActivity target) {
    target.backTv = null;
    target.versionTv = null;
    target.cacheTv = null;
    target.titleTv = null;
    target.checkBox = null;
  }
}
