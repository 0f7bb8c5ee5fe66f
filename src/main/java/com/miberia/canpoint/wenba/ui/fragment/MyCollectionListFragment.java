/*
 * Shows a paged, pull-to-refresh list of CollectionModel items for one tag, fetched through
 * QuestionDataManager. onCreateView wires the views, builds an adapter whose cell holders hold a
 * reference back to this fragment, and starts the first load. A swipe refresh reloads with the
 * refresh flag set, while the list's load-next callback asks for more with it cleared. Every reply
 * arrives in OnMessageResponse, which sets the footer state and swaps in the adapter's data. A tap
 * opens AnswerListActivity for the row's question id, and removePosition needs
 * setCollectionFramentAdapter to have been called before a last row is removed.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.CollectionModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.QuestionDataManager;
import com.miberia.canpoint.wenba.ui.AnswerListActivity;
import com.miberia.canpoint.wenba.ui.adapter.CardsAnimationAdapter;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.CollectionCellHolder;
import com.miberia.canpoint.wenba.util.Common;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.List;

import org.json.JSONObject;

@SuppressLint({ "InlinedApi", "ValidFragment" })
public class MyCollectionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener, android.widget.AdapterView.OnItemClickListener {
	
	@InjectView(R.id.listview_message)
	PageListView listview;

	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;
	
	private QBaseAdapter<CollectionModel> adapter;
	private QuestionDataManager dataManager;
	private View emptyContent;
	
	private MyCollectionFragment collectionFramentAdapter;
	
	private String tag;
	
	public MyCollectionListFragment() {
	}

	// Puts the tag in the arguments bundle so onCreateView can read it back when the fragment is
	// rebuilt through the empty constructor.
	public MyCollectionListFragment(String tag) {
		this.tag = tag;
		Bundle args = new Bundle();
		args.putString("tag", tag);
		setArguments(args);
	}
	
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tag = getArguments().getString("tag");
		View v = inflater.inflate(R.layout.fragment_message_list, container, false);
		ButterKnife.inject(this, v);
		
		initSwipeLayout();

		// Converts 6 and 3 density-independent units to pixels, truncating; at density 2.0 that
		// gives 12 px on the sides and bottom and 6 px on top.
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		int paddingtop = (int) (3 * getResources().getDisplayMetrics().density);
		listview.setPadding(padding, paddingtop, padding, padding);
		
		emptyContent = v.findViewById(R.id.empty_content);
		
		dataManager = new QuestionDataManager();
		dataManager.addResponseListener(this);
		
		adapter = new QBaseAdapter<CollectionModel>(mActivity, null, R.layout.cell_collection, new QBaseAdapter.CreateHolderListener() {
			@Override
			public BaseCellHolder cellHolder(View view) {
				// Each holder gets the tag and this fragment so a row can call removePosition on
				// the list that owns it.
				CollectionCellHolder cch = new CollectionCellHolder(mActivity, MyCollectionListFragment.this, view, tag);
				cch.setCollectionFramentAdapter(MyCollectionListFragment.this);
				return cch;
			}
		});
		
		// The animation wrapper sits between the list and the adapter, so it needs the list view
		// before it is set as the list's adapter.
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(adapter);
		animationAdapter.setAbsListView(listview);
		listview.setAdapter(animationAdapter);
		
		listview.setLoadNextListener(this);
		listview.setOnItemClickListener(this);
		
		loadData(true);
		
		return v;
	}
	
	// The footer shows Loading and the swipe spinner runs until OnMessageResponse resets both;
	// isRefresh is handed to the manager unchanged.
	public void loadData(boolean isRefresh) {
		listview.setState(LoadingFooter.State.Loading);
		dataManager.fetchCollectionByTag(mActivity, MChatApplication.userModel, tag, isRefresh);
		setRefreshing(true);
	}
	
	private void initSwipeLayout() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}
	
	private void setRefreshing(boolean isRefreshing) {
		swipeLayout.setRefreshing(isRefreshing);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mActivity, AnswerListActivity.class);
		// The item is cast to CollectionModel and only its question id is passed on, under the
		// "qid" extra.
		intent.putExtra("qid", ((CollectionModel) adapter.getItem(position)).question_info.getQuestion_id());
		startActivity(intent);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status, List dataArray, BaseModel model) throws Exception {
		// The spinner stops on every reply, whether it succeeded or failed.
		setRefreshing(false);
		
		if (status.succeed == 1) {
			CollectionModel.CollectionDataModel requestData = (CollectionModel.CollectionDataModel) model;
			// A null model or an empty data list shows the empty view and stops paging with
			// TheEnd.
			if (requestData == null) {
				emptyContent.setVisibility(View.VISIBLE);
				listview.setState(LoadingFooter.State.TheEnd);
			} else {
				if (requestData.data == null || requestData.data.size() == 0) {
					emptyContent.setVisibility(View.VISIBLE);
					listview.setState(LoadingFooter.State.TheEnd);
				} else {
					// A page flag of 0 ends paging; Idle lets the list fire onLoadNext again when
					// it reaches the bottom.
					if (requestData.page.more == 0 || Common.isEmptyList(requestData.data)) {
						listview.setState(LoadingFooter.State.TheEnd);
					} else {
						listview.setState(LoadingFooter.State.Idle);
					}
					
					// The whole list is replaced with the manager's dataArray, not
					// requestData.data.
					adapter.dataList = dataArray;
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			// A failed status also sets TheEnd, so no further page is requested until a swipe
			// refresh.
			listview.setState(LoadingFooter.State.TheEnd);
		}
	}
	
	// With two or more rows the row is dropped locally; removing the last remaining row instead
	// asks the parent fragment to reload its tags.
	public void removePosition(int position) {
		if (adapter.dataList.size() > 1) {
			adapter.dataList.remove(position);
			adapter.notifyDataSetChanged();
		} else {
			collectionFramentAdapter.loadTags();
		}
	}
	
	public void setCollectionFramentAdapter(MyCollectionFragment mcf) {
		collectionFramentAdapter = mcf;
	}
}
