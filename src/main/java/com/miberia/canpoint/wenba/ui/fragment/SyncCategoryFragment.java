/*
 * Shows the categories of one subject for a given content type, and opens a video list for the
 * chosen category. onCreateView binds the views, builds the adapter and starts a fetch through
 * VideoDataManager with this fragment as the listener. OnMessageResponse later fills the adapter
 * or shows a network error. Pull-to-refresh and the list's load-next both re-run the same fetch.
 * subjectModel must be assigned before the view is created, because setupTitle, loadData and item
 * clicks all read it.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.entity.SyncCategory;
import com.miberia.canpoint.wenba.manager.VideoDataManager;
import com.miberia.canpoint.wenba.ui.VideoListActivity;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.SyncCategoryCellHolder;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;

import org.json.JSONObject;

@SuppressLint({ "InlinedApi", "ValidFragment" })
public class SyncCategoryFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener,
		AdapterView.OnItemClickListener {
	// Content kind passed by the creator: 1, 2 and 3 pick a title suffix, and the value is also
	// sent in the fetch and the item Intent.
	private int type;
	public SubjectModel subjectModel;
	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;
	@InjectView(R.id.listview_sync_category)
	PageListView listView;
	@InjectView(R.id.textview_title)
	TextView titleTv;

	private QBaseAdapter<SyncCategory> adapter;
	private VideoDataManager dataManager;

	// Takes a constructor argument instead of a Bundle, which is why ValidFragment is suppressed
	// on the class.
	public SyncCategoryFragment(int type) {
		super();
		this.type = type;

	}

	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_sync_category,
				container, false);
		ButterKnife.inject(this, rootView);
		initSwipeLayout();
		setupTitle();
		dataManager = new VideoDataManager();
		// The adapter starts with no data; the list appears only after OnMessageResponse assigns
		// dataList.
		adapter = new QBaseAdapter<SyncCategory>(mActivity, null,
				R.layout.cell_video_sync_category,
				new QBaseAdapter.CreateHolderListener() {
					@Override
					public BaseCellHolder cellHolder(View convertView) {
						return new SyncCategoryCellHolder(mActivity,
								convertView);
					}
				});
		listView.setAdapter(adapter);
		listView.setLoadNextListener(this);
		listView.setOnItemClickListener(this);
		loadData(true);
		return rootView;
	}

	// Builds the title from parent and subject titles plus a suffix. For example, parent_title
	// "A", title "B" and type 2 give "A B  专题" with two spaces, because the suffix has its own
	// leading space. Any other type leaves no suffix.
	private void setupTitle() {
		String typeStr = "";
		if (type == 1) {
			typeStr = " 同步";
		} else if (type == 2) {
			typeStr = " 专题";
		} else if (type == 3) {
			typeStr = " 考试";
		}
		titleTv.setText(subjectModel.parent_title + " " + subjectModel.title
				+ typeStr);
	}

	// The clear flag is not used, so refresh and load-next both request the full category list
	// again. The spinner is turned on here and turned off in OnMessageResponse.
	public void loadData(boolean clear) {
		dataManager.addResponseListener(this);
		dataManager.fetchVideoSyncCategory(mActivity, subjectModel,
				MChatApplication.userModel, type);
		setRefreshing(true);
	}

	private void initSwipeLayout() {
		swipeLayout.setOnRefreshListener(this);
		// 设定下拉圆圈的颜色
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	@SuppressWarnings({ "deprecation" })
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
		SyncCategory data = (SyncCategory) adapter.getItem(position);
		// A total of zero or less shows a toast instead of opening an empty video list.
		if (Integer.parseInt(data.getTotal()) <= 0) {
			Common.showToast(mActivity, "暂无内容");
			return;
		}

		Intent intent = new Intent(mActivity, VideoListActivity.class);
		intent.putExtra("vid", data.getId());
		intent.putExtra("title", data.getTitle());
		intent.putExtra("type", type);
		// The grade extra is the parent id of the subject, not the subject's own id.
		intent.putExtra("grade", subjectModel.parent_id);
		startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status,
			@SuppressWarnings("rawtypes") List dataArray, BaseModel baseModel)
			throws Exception {
		setRefreshing(false);
		// The footer is set to TheEnd on every response, so paging stops after the first load.
		listView.setState(LoadingFooter.State.TheEnd);
		if (status.succeed == 1) {
			// Replaces the whole list rather than appending, which is consistent with loadData
			// always fetching everything.
			adapter.dataList = dataArray;
			adapter.notifyDataSetChanged();
		} else {
			Common.showToast(mActivity, R.string.error_net);
			Common.isEmptyList(dataArray);
		}
	}

	@OnClick({ R.id.view_back, R.id.TOP_BACK_BUTTON })
	public void backClick() {
		mActivity.finish();
	}

}
