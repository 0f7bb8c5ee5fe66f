/*
 * Looks up each view the question cell needs in the inflated row, by its layout id, and stores it
 * in the matching field of a QuestionCellHolder. It also wires three click listeners that call
 * back into that holder. The QuestionCellHolder constructors call ButterKnife.inject, which
 * reaches inject here, so the fields are filled before bindData first runs. reset undoes the field
 * binding by clearing every field.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class QuestionCellHolder$$ViewInjector {
  /**
   * Each lookup takes a view from source and casts it to the field's type. If the layout gives
   * that id a different widget class, the cast throws ClassCastException. target is final because
   * the anonymous listeners below capture it and call its methods on each click.
   */
  public static void inject(ButterKnife.Finder finder, final QuestionCellHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field (and the method, if any), so the error shows which binding broke.
    view = finder.findRequiredView(source, R.id.textview_author, "field 'authorTv'");
    target.authorTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_div, "field 'divView'");
    target.divView = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.textview_time, "field 'timeTv'");
    target.timeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.imageview_head, "field 'headImageView'");
    target.headImageView = (com.miberia.canpoint.wenba.ui.view.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.image_layout, "field 'image_layout'");
    target.image_layout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textview_dou, "field 'douTv'");
    target.douTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.imageview_best, "field 'bestIv'");
    target.bestIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTV'");
    target.titleTV = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textview_content, "field 'contentTv'");
    target.contentTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gif_webview_cq, "field 'gifWebviewCq'");
    target.gifWebviewCq = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.textview_cls, "field 'textviewCls'");
    target.textviewCls = (android.widget.TextView) view;
    // The answer button gets both a field and a listener. The listener ignores the clicked view
    // and calls answerClick, so that method reads only holder state such as questionModel and
    // context.
    view = finder.findRequiredView(source, R.id.button_answer, "field 'answerBtn' and method 'answerClick'");
    target.answerBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.answerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.button_answer_number, "field 'answerNumBtn' and method 'answerNumClick'");
    target.answerNumBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.answerNumClick();
        }
      });
    // Unlike the two buttons, this listener passes the clicked view on. questionContentIvClick
    // reads the image URL from that view's tag, which showImage sets.
    view = finder.findRequiredView(source, R.id.imageview_content0, "field 'contentImageView0' and method 'questionContentIvClick'");
    target.contentImageView0 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.questionContentIvClick(p0);
        }
      });
  }

  /**
   * Sets every injected field back to null so the holder stops referencing the row's views. The
   * click listeners are still attached to the views.
   */
  public static void reset(QuestionCellHolder target) {
    target.authorTv = null;
    target.divView = null;
    target.timeTv = null;
    target.headImageView = null;
    target.image_layout = null;
    target.douTv = null;
    target.bestIv = null;
    target.titleTV = null;
    target.contentTv = null;
    target.gifWebviewCq = null;
    target.textviewCls = null;
    target.answerBtn = null;
    target.answerNumBtn = null;
    target.contentImageView0 = null;
  }
}
