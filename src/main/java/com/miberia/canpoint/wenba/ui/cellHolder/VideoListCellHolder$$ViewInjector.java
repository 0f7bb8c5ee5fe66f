/*
 * Binds the due-time text, tag icon and title of a video row to VideoListCellHolder fields, and
 * clears them in reset.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;

public class VideoListCellHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, VideoListCellHolder target, Object source) {
    View view;
    // A missing id fails with the description naming the field.
    view = finder.findRequiredView(source, R.id.due_time, "field 'dueTime'");
    target.dueTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.imageview_video_t, "field 'imageView'");
    target.imageView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTV'");
    target.titleTV = (android.widget.TextView) view;
  }

  public static void reset(VideoListCellHolder target) {
    target.dueTime = null;
    target.imageView = null;
    target.titleTV = null;
  }
}
