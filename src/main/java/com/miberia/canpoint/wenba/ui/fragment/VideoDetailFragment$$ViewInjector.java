/*
 * Binds the VideoDetailFragment's thirteen view fields to views looked up by id in the given
 * source, and attaches click listeners that forward the buy, like and dislike views to the
 * fragment's buyClick, goodClick and badClick methods. inject must run after the layout holding
 * these ids exists; reset later nulls the same thirteen fields.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class VideoDetailFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it; the single view variable is reused
   * and overwritten by each lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.miberia.canpoint.wenba.ui.fragment.VideoDetailFragment target, Object source) {
    View view;
    // findRequiredView fails with an exception that includes this description string when the id
    // is absent from source, so every listed id must be in the layout.
    view = finder.findRequiredView(source, R.id.textview_buy, "field 'buyTv' and method 'buyClick'");
    target.buyTv = (TextView) view;
    // The clicked view p0 is ignored; each tap simply calls the fragment method, so the fragment
    // decides what a click does.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.buyClick();
        }
      });
    // rootView is stored as a plain View with no cast, unlike the TextView fields.
    view = finder.findRequiredView(source, R.id.view_detail, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.textview_subject, "field 'subjectTv'");
    target.subjectTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_category, "field 'categoryTv'");
    target.categoryTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_grade, "field 'gradeTv'");
    target.gradeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_dislike, "field 'disLikeTv' and method 'badClick'");
    target.disLikeTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.badClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textview_like, "field 'likeTv' and method 'goodClick'");
    target.likeTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goodClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_time, "field 'timeTv'");
    target.timeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_price, "field 'priceTv'");
    target.priceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_teacher, "field 'teacherTv'");
    target.teacherTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_content, "field 'contentTv'");
    target.contentTv = (TextView) view;
  }
  /**
   * Clears the same thirteen fields inject set, so the fragment keeps no references to views; the
   * click listeners stay attached to the views themselves.
   */
  public static void reset(com.miberia.canpoint.wenba.ui.fragment.VideoDetailFragment target) {
    target.buyTv = null;
    target.rootView = null;
    target.subjectTv = null;
    target.categoryTv = null;
    target.gradeTv = null;
    target.disLikeTv = null;
    target.likeTv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.priceTv = null;
    target.txtContent = null;
    target.teacherTv = null;
    target.contentTv = null;
  }
}
