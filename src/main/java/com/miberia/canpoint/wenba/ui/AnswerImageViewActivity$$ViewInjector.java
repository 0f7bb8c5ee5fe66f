/*
 * Binds AnswerImageViewActivity's annotated views and click handlers after its layout is set, and
 * clears them again. inject looks up each id with findRequiredView, which fails with the given
 * description if the id is absent, casts the result into the matching field, and wires the camera
 * button, the camera frame and the send button to the activity's cameraClick and send methods.
 * reset nulls the eight view fields.
 */
package com.miberia.canpoint.wenba.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.ProgressWheel;

import uk.co.senab.photoview.PhotoView;

public class AnswerImageViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AnswerImageViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gif_webview_aci, "field 'gifWebviewAci'");
    target.gifWebviewAci = (WebView) view;
    // This view fills a field and also gets a click listener, because the id appears both in a
    // field binding and in cameraClick's annotation.
    view = finder.findRequiredView(source, R.id.imageButton_answer_camera, "field 'cameraBtn' and method 'cameraClick'");
    target.cameraBtn = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.cameraClick();
        }
      });
    view = finder.findRequiredView(source, R.id.civ_progressWheel, "field 'progressWheel'");
    target.progressWheel = (ProgressWheel) view;
    view = finder.findRequiredView(source, R.id.editText_answer_content, "field 'descEt'");
    target.descEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.imageview_activity, "field 'imageview_activity'");
    target.imageview_activity = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.civ_photoView, "field 'photoView'");
    target.photoView = (PhotoView) view;
    view = finder.findRequiredView(source, R.id.inputview, "field 'inputview'");
    target.inputview = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.civ_bottom, "field 'civ_bottom'");
    target.civ_bottom = (LinearLayout) view;
    // The frame is bound only for its click, so it has no field and reset does not touch it.
    view = finder.findRequiredView(source, R.id.frameLayout_answer_camera, "method 'cameraClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.cameraClick();
        }
      });
    view = finder.findRequiredView(source, R.id.button_answer_send, "method 'send'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.send();
        }
      });
  }

  /**
   * Only fields are cleared; listeners set in inject stay on their views.
   */
  public static void reset(AnswerImageViewActivity target) {
    target.gifWebviewAci = null;
    target.cameraBtn = null;
    target.progressWheel = null;
    target.descEt = null;
    target.imageview_activity = null;
    target.photoView = null;
    target.inputview = null;
    target.civ_bottom = null;
  }
}
