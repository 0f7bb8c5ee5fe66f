/*
 * Shows a pull-to-refresh, paged video list using the same fragment_video_list layout as
 * VideoListFragment, but with cell_video cells and a blank header row. Refresh and load-next both
 * go through loadData(boolean). OnMessageResponse replaces the adapter's list and sets the footer,
 * or shows a network-error toast on failure.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.VideoModel;
import com.miberia.canpoint.wenba.manager.VideoDataManager;
import com.miberia.canpoint.wenba.ui.adapter.CardsAnimationAdapter;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.VideoListCellHolder;
import com.miberia.canpoint.wenba.util.Common;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class VideoMoreFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener,
		AdapterView.OnItemClickListener {

	@InjectView(R.id.gridview_video)
	PageListView gridView;
	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;

	private QBaseAdapter<VideoModel> adapter;
	private VideoDataManager dataManager;

	public static final int FROM_QUESTION_LIST = 0;//答疑板块中的视频列表 调用
	public static final int FROM_MY_QUESTOIN = 1;//我的提问调用
	public int from = FROM_QUESTION_LIST;

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_video_list,
				container, false);
		ButterKnife.inject(this, rootView);
		initSwipeLayout();

		dataManager = new VideoDataManager();
		adapter = new QBaseAdapter<VideoModel>(mActivity, null,
				R.layout.cell_video,
				new QBaseAdapter.CreateHolderListener() {

					@Override
					public BaseCellHolder cellHolder(View cellView) {
						// Holders get only the activity and the cell view; no type, url or ke_id
						// is passed.
						return new VideoListCellHolder(mActivity, cellView);
					}
				});

		// The header is added before setAdapter, which older ListView versions require. Because of
		// the header, the positions ListView reports for items are one more than their indexes in
		// the adapter.
		View header = new View(getActivity());
		gridView.addHeaderView(header);

		AnimationAdapter animationAdapter = new CardsAnimationAdapter(adapter);
		animationAdapter.setAbsListView(gridView);
		gridView.setAdapter(animationAdapter);

		gridView.setLoadNextListener(this);
		gridView.setOnItemClickListener(this);

		loadData(true);

		return rootView;
	}

	/**
	 * Called with true from onCreateView and onRefresh, and with false from onLoadNext.
	 */
	public void loadData(boolean cleanData) {
	}

	/**
	 * 初始化下拉刷新
	 */
	private void initSwipeLayout() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	private void setRefreshing(boolean refreshing) {
		swipeLayout.setRefreshing(refreshing);
	}

	@Override
	public void onRefresh() {
		loadData(true);

	}

	@Override
	public void onLoadNext() {
		loadData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status,
			List dataArray, BaseModel model) throws Exception {
		setRefreshing(false);
		// Unlike VideoListFragment, only the call status is checked here. A failure shows the
		// network-error toast and ends the footer.
		if (status.succeed == 1) {
			VideoModel.VideoRequestData requestData = (VideoModel.VideoRequestData) model;
			if (requestData.page.more == 0)
				gridView.setState(LoadingFooter.State.TheEnd);
			else {
				gridView.setState(LoadingFooter.State.Idle);
			}
			// Replaces the whole list with the response and redraws it.
			adapter.dataList = dataArray;
			adapter.notifyDataSetChanged();
		} else {
			Common.showToast(mActivity, R.string.error_net);
			gridView.setState(LoadingFooter.State.TheEnd);
			Common.isEmptyList(dataArray);
		}
	}
}
