/*
 * Shows a question list whose source is chosen by from: the user's questions, the questions the
 * user answered, or keyword search results, while FROM_QUESTION_LIST loads nothing. The fragment
 * registers once with a QuestionDataManager at view creation; every fetch reply comes back to
 * OnMessageResponse, which sets the load-more footer, replaces the adapter's list and toggles the
 * empty view. In search mode nothing loads at creation; search stores the keyword, and later
 * refreshes and page loads reuse it.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.QuestionDataManager;
import com.miberia.canpoint.wenba.ui.AnswerListActivity;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.QuestionCellHolder;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @description	:问题列表
 */
@SuppressLint("InlinedApi")
public class QuestionListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener,AdapterView.OnItemClickListener {
	@InjectView(R.id.swipe_container)  SwipeRefreshLayout swipeLayout;
	@InjectView(R.id.listview_question) PageListView listView;
	@InjectView(R.id.frame_title) View titleView;
	
	/**
	 * Must be set before onCreateView, because it decides the initial load and is passed to each
	 * cell holder.
	 */
	public int from = 0;
	private QBaseAdapter<QuestionModel> adapter;
	private QuestionDataManager dataManager; // 数据访问
	private View emptyContent;
	
	public QuestionListFragment(){
	}
	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_question_list, container,
				false);
		ButterKnife.inject(this, rootView);
		// The title frame from the layout is always hidden here.
		titleView.setVisibility(View.GONE);
		
		initSwipeLayout();
		emptyContent = rootView.findViewById(R.id.empty_content);
		dataManager = new QuestionDataManager();
		// Registered once here, unlike QuestionFragment, which registers before each fetch.
		dataManager.addResponseListener(this);
		adapter = new QBaseAdapter<QuestionModel>(
				mActivity, null, R.layout.cell_question,
				new QBaseAdapter.CreateHolderListener() {

					// Each holder receives the fragment's from value at the time the holder is
					// created.
					@Override
					public BaseCellHolder cellHolder(View cellView) {
						return new QuestionCellHolder(
								mActivity, cellView, from);
					}
				});
		listView.setAdapter(adapter);

		listView.setLoadNextListener(this);
		listView.setOnItemClickListener(this);
		// In search mode the list stays empty until search is called with a keyword.
		if(from != FROM_SEARCH){
			loadData(true);
		}
		return rootView;
	}

	public static final int FROM_QUESTION_LIST = 0;
	public static final int FROM_MY_QUESTOIN = 1;
	public static final int FROM_MY_ANSWER = 2;
	public void loadData(boolean refresh) {
		// For example, from 1 fetches the user's questions with solve type 2, and from 2 fetches
		// the questions the user answered; both start the spinner.
		if (this.from == FROM_MY_QUESTOIN) {
			dataManager.fetchQuestion(mActivity, null, 2,
					MChatApplication.userModel, refresh);
			setRefreshing(true);
		} else if (this.from ==  FROM_MY_ANSWER){
			dataManager.fetchMyAnswerQuestion(mActivity, MChatApplication.userModel, refresh);
			setRefreshing(true);
		}else if(this.from == FROM_QUESTION_LIST){
			
		}else if(this.from==FROM_SEARCH){
			// Loading the next page in search mode reruns the stored keyword with refresh false.
			search(keyword,false);
		}else {
			// Reached for unknown from values: no fetch is made and the footer goes back to Idle.
			listView.setState(LoadingFooter.State.Idle);
		}
	}
	private String keyword;
	public static final int FROM_SEARCH = 3;
	/**
	 * The keyword is stored before fetching so onRefresh and onLoadNext can repeat the same query.
	 */
	public void search(String keyword,boolean refresh) {
		this.keyword = keyword;
		dataManager.searchQuestion(mActivity, keyword,refresh);
		setRefreshing(true);
	}
	private void initSwipeLayout() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
	            android.R.color.holo_orange_light, android.R.color.holo_red_light);
		
	}
	
	private void setRefreshing(boolean refreshing){
		swipeLayout.setRefreshing(refreshing);
	}
	@Override
	public void onRefresh() {
		// In search mode with no keyword yet, for example an empty or null one, the pull only
		// stops the spinner and makes no request.
		if(from == FROM_SEARCH){
			if(!TextUtils.isEmpty(keyword))
				search(keyword,true);
			else{
				setRefreshing(false);
			}	
		}else{
			loadData(true);
		}
	}

	@Override
	public void onLoadNext() {
		loadData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it =new Intent(mActivity,AnswerListActivity.class);
		QuestionModel qm = (QuestionModel) adapter.getItem(position);
		// Only the general question list passes the whole model; the user's questions, answers and
		// search results pass just the question id.
		if(from!=FROM_QUESTION_LIST){
			it.putExtra("qid", qm.getQuestion_id());
		}else{
			it.putExtra("question", qm);
		}
		startActivity(it);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status,
			List dataArray, BaseModel model) throws Exception {
		setRefreshing(false);
		if(status.succeed==1){
			QuestionModel.QuestionRequestData requestData = (QuestionModel.QuestionRequestData) model;
			// more equal to 0 sets the footer to TheEnd; any other value leaves it Idle so
			// scrolling can request the next page.
			if(requestData.page.more==0){
				listView.setState(LoadingFooter.State.TheEnd);
			}else{
				listView.setState(LoadingFooter.State.Idle);
			}
			// The adapter's list is replaced wholesale by dataArray, and an empty result shows the
			// empty view.
			adapter.dataList = dataArray;
			if(adapter.dataList.size() ==0){
				emptyContent.setVisibility(View.VISIBLE);
			}else{
				emptyContent.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}else{
			// A failed request shows a network error toast and marks the footer TheEnd, so no
			// further pages are requested until a refresh.
			Common.showToast(mActivity, R.string.error_net);
			listView.setState(LoadingFooter.State.TheEnd);
			Common.isEmptyList(dataArray);
		}
	}
	

}
