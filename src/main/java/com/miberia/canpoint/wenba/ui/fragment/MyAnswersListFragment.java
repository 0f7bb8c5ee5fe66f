/*
 * Shows the user's answered questions for one tab position in a paged card list with
 * swipe-to-refresh, and opens AnswerListActivity for a tapped row. onCreateView ends with the
 * first load, which passes position and the refresh flag to
 * QuestionDataManager.fetchMyAnswerQuestionGroup. For that reason setPosition must be called
 * before the view is created. OnMessageResponse, registered through addResponseListener, updates
 * the footer, the empty view and the rows. flag and time together stop a page request from firing
 * right after the first page arrives.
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
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.QuestionDataManager;
import com.miberia.canpoint.wenba.ui.AnswerListActivity;
import com.miberia.canpoint.wenba.ui.adapter.CardsAnimationAdapter;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.MyAnwsersCellHolder;
import com.miberia.canpoint.wenba.util.Common;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.List;

import org.json.JSONObject;

@SuppressLint({ "InlinedApi", "ValidFragment" })
public class MyAnswersListFragment extends BaseFragment implements
SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;
	@InjectView(R.id.listview_message)
	PageListView listview;
	private QuestionDataManager dataManager;
	private QBaseAdapter<CollectionModel> adapter;
	private View emptyContent;
	// The tab index is passed unchanged to every fetch; it stays 0 unless setPosition is called.
	private int position;
	public void setPosition(int position){
		this.position=position;
	}
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_message_list,
				container, false);
		ButterKnife.inject(this, rootView);
		initSwipeLayout();
		// Padding is given in dp and converted to pixels. At density 2.0 the sides and bottom get
		// 16 px and the top gets 6 px. The cast truncates, so density 1.5 gives 12 and 4.
		int padding=(int)(getResources().getDisplayMetrics().density*8);
		int paddingTop=(int)(getResources().getDisplayMetrics().density*3);
		listview.setPadding(padding, paddingTop, padding, padding);
		emptyContent=rootView.findViewById(R.id.empty_content);
		dataManager = new QuestionDataManager();
		dataManager.addResponseListener(this);
		adapter = new QBaseAdapter<CollectionModel>(mActivity, null,
				R.layout.cell_collection, new QBaseAdapter.CreateHolderListener() {

			@Override
			public BaseCellHolder cellHolder(View cellView) {
				return new MyAnwsersCellHolder(mActivity, cellView);
			}
		});

		AnimationAdapter animationAdapter = new CardsAnimationAdapter(adapter);
		animationAdapter.setAbsListView(listview);
		listview.setDividerHeight(0);
		listview.setAdapter(animationAdapter);
		listview.setLoadNextListener(this);
		listview.setOnItemClickListener(this);
		loadData(true);
		return rootView;
	}

	public void loadData(boolean refresh) {
		listview.setState(LoadingFooter.State.Loading);
		// refresh is true for the first load and for pull-to-refresh, and false for later pages.
		dataManager.fetchMyAnswerQuestionGroup(mActivity,MChatApplication.userModel, refresh,position);
		setRefreshing(true);
	}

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
		// Resetting flag to 0 before the reload lets the response record a new time, and lets the
		// empty view show again if nothing comes back.
		flag=0;
		loadData(true);
	}
	// Counts the next-page requests made since the last refresh; 0 means only the first page is
	// showing.
	private int flag=0;//加载页数
	// Holds when the first page arrived, in milliseconds; it is set to 0 once a later page comes
	// back.
	private long time=0;//加载数据时间
	@Override
	public void onLoadNext() {
		// Example: the first page arrived at 1000 and the list end is reached at 1150, so the
		// footer goes to TheEnd and nothing loads. At 1250, or after any later page, flag is
		// incremented and the next page is fetched.
		if(flag==0&&System.currentTimeMillis()-time<200)//首页加载后200毫秒内不加载下一页
			listview.setState(LoadingFooter.State.TheEnd);
		else{
			flag++;
			loadData(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mActivity, AnswerListActivity.class);
		QuestionModel qModel=(QuestionModel) adapter.getItem(position);
		intent.putExtra("qid",qModel.getQuestion_id());
		startActivity(intent);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status,
			List dataArray, BaseModel model) throws Exception {
		setRefreshing(false);
		if (status.succeed == 1) {
			if(flag==0)
				time=System.currentTimeMillis();
			else
				time=0;
			if(model==null){//无数据
				listview.setState(LoadingFooter.State.TheEnd);
				return;
			}
			QuestionModel.QuestionRequestData requestData = (QuestionModel.QuestionRequestData) model;
			if (requestData.data==null||requestData.data.size()==0){//无数据
				// The empty view appears only when the first page is empty; an empty later page
				// just ends paging and keeps the rows already shown.
				if(flag==0)
					emptyContent.setVisibility(View.VISIBLE);
				listview.setState(LoadingFooter.State.TheEnd);
				return;
			}
			// A page.more of 0 ends paging; otherwise the footer goes back to Idle so the next
			// page can be requested.
			if ( requestData.page.more==0|| Common.isEmptyList(requestData.data))
				listview.setState(LoadingFooter.State.TheEnd);
			else
				listview.setState(LoadingFooter.State.Idle);
			// dataArray replaces the adapter's list outright, so earlier pages stay on screen only
			// if that list already contains them.
			adapter.dataList = dataArray;
			emptyContent.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			
		} else {
			// A failed status shows the network error toast and stops further paging.
			Common.showToast(mActivity, R.string.error_net);
			listview.setState(LoadingFooter.State.TheEnd);
		}
	}
}
