/*
 * Binds the title, count and image of a video-unit row to VideoUnitCellHolder fields, and clears
 * them in reset.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class VideoUnitCellHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, VideoUnitCellHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTV'");
    target.titleTV = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textview_count, "field 'countTV'");
    target.countTV = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.imageview_video, "field 'imageView'");
    target.imageView = (android.widget.ImageView) view;
  }

  /**
   * Nulls all three fields so the holder drops its view references.
   */
  public static void reset(VideoUnitCellHolder target) {
    target.titleTV = null;
    target.countTV = null;
    target.imageView = null;
  }
}
