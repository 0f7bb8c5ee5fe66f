/*
 * Binds the views and click handlers of AnswerListActivity. inject looks up each required view by
 * id through the finder, casts it into the matching activity field and attaches listeners that
 * forward clicks to the activity's methods. reset clears those fields again. inject must run after
 * the layout is set, because every lookup is required and a missing id fails the binding.
 */
package com.miberia.canpoint.wenba.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class AnswerListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AnswerListActivity target, Object source) {
    View view;
    // The last argument only describes the target, for the error raised when the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.relativeLayout_answer_bottom, "field 'answerView'");
    target.answerView = view;
    view = finder.findRequiredView(source, R.id.textview_has_resolve, "field 'hasResolveView'");
    target.hasResolveView = (TextView) view;
    // The camera image button is kept in a field and also wired to cameraClick, so it shares that
    // handler with the frame layout bound further down.
    view = finder.findRequiredView(source, R.id.imageButton_answer_camera, "field 'cameraBtn' and method 'cameraClick'");
    target.cameraBtn = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.cameraClick();
        }
      });
    view = finder.findRequiredView(source, R.id.button_resolved, "field 'solevdBtn'");
    target.solevdBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.gray_covery, "field 'grayCovery'");
    target.grayCovery = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.button_answer_send, "field 'sendBtn' and method 'send'");
    target.sendBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.send();
        }
      });
    view = finder.findRequiredView(source, R.id.editText_answer_content, "field 'descEt'");
    target.descEt = (EditText) view;
    // These last views only get listeners and are not kept in fields, which is why reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.frameLayout_answer_camera, "method 'cameraClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.cameraClick();
        }
      });
    view = finder.findRequiredView(source, R.id.button_answer, "method 'answerClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.answerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_back, "method 'backClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.backClick();
        }
      });
    // Two different ids, the back view and the top back button, both lead to backClick.
    view = finder.findRequiredView(source, R.id.TOP_BACK_BUTTON, "method 'backClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.backClick();
        }
      });
  }

  /**
   * Only the seven stored fields are cleared; the listeners attached in inject stay on their
   * views.
   */
  public static void reset(AnswerListActivity target) {
    target.answerView = null;
    target.hasResolveView = null;
    target.cameraBtn = null;
    target.solevdBtn = null;
    target.grayCovery = null;
    target.sendBtn = null;
    target.descEt = null;
  }
}
