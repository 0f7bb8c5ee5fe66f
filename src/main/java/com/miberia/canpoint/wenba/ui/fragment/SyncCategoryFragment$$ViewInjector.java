/*
 * Binds the views of a SyncCategoryFragment layout to the fragment's fields and wires its two back
 * controls to backClick. It matches the @InjectView and @OnClick annotations in that fragment.
 * inject runs against an already inflated view hierarchy, and reset later nulls the bound fields
 * so the fragment stops referencing the old views.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.PageListView;

public
class SyncCategoryFragment$$ViewInjector
{
    /**
     * Each lookup goes through findRequiredView, so a missing id fails here with the description
     * string naming the field or method. The casts assume the layout declares those ids with these
     * widget types.
     */
    public static void inject(ButterKnife.Finder finder, final SyncCategoryFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview_sync_category, "field 'listView'");
        target.listView = (PageListView) view;
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
        target.swipeLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.textview_title, "field 'titleTv'");
        target.titleTv = (TextView) view;
        // Both view_back and TOP_BACK_BUTTON get their own listener calling the same backClick, so
        // either control closes the screen.
        view = finder.findRequiredView(source, R.id.view_back, "method 'backClick'");
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
              target.backClick();
            }
          });
        view = finder.findRequiredView(source, R.id.TOP_BACK_BUTTON, "method 'backClick'");
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
              target.backClick();
            }
          });
    }

    /**
     * Only the three view fields are cleared; click listeners stay on the views, which are
     * discarded along with the layout.
     */
    public static void reset(SyncCategoryFragment target) {
      target.listView = null;
      target.swipeLayout = null;
      target.titleTv = null;
    }
}
