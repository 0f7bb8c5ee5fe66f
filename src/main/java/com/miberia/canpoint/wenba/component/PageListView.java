/*
 * ListView with a LoadingFooter that listens to its own scrolling. When the last row is visible
 * and the footer is Idle, it switches the footer to Loading and asks the listener for the next
 * page. Callers report the outcome by setting Idle or TheEnd through the state setters.
 */
package com.miberia.canpoint.wenba.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部时加载下一页的 ListView
 */
public class PageListView extends ListView implements AbsListView.OnScrollListener {

	private LoadingFooter loadingFooter;
	private OnLoadNextListener loadNextListener;

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingFooter = new LoadingFooter(context);
		// false makes the footer row not selectable.
		addFooterView(loadingFooter, null, false);
		setOnScrollListener(this);
	}

	public void setLoadNextListener(OnLoadNextListener listener) {
		loadNextListener = listener;
	}

	public void setState(LoadingFooter.State state) {
		loadingFooter.setState(state);
	}

	public void setState(LoadingFooter.State state, long delay) {
		loadingFooter.setState(state, delay);
	}

	public void setEmpty(boolean empty) {
		loadingFooter.setEmpty(empty);
	}

	public void setFooterImage(int resId) {
		loadingFooter.setImage(resId);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Requiring Idle stops repeat calls while a page loads. totalItemCount includes headers
		// and the footer, so an empty list never triggers; e.g. 20 rows plus the footer gives 21,
		// and first 12 plus 9 visible reaches 21.
		if (loadNextListener != null && loadingFooter.getState() == LoadingFooter.State.Idle
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingFooter.setState(LoadingFooter.State.Loading);
			loadNextListener.onLoadNext();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
