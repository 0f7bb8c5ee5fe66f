/*
 * Shows a paged, pull-to-refresh list of questions and opens the answer list when an item is
 * tapped. It fetches the questions through a QuestionDataManager, either for a subject or for the
 * current user, depending on from. onCreateView reads solveType and the subject from the
 * arguments, builds the adapter and starts the first load. loadData registers this fragment as the
 * response listener, and OnMessageResponse then swaps in the returned list, sets the footer state
 * and shows or hides the empty view.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.manager.QuestionDataManager;
import com.miberia.canpoint.wenba.ui.AnswerListActivity;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.QuestionCellHolder;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class QuestionFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener,AdapterView.OnItemClickListener {
	public static final String KEY_SELECT_GRADE = "question_last_select_grade";
    public static final String KEY_SELECT_SUBJECT = "question_last_select_subject";
	@InjectView(R.id.swipe_container)  SwipeRefreshLayout swipeLayout;
	@InjectView(R.id.listview_question) PageListView listView;

	/**
	 * Picks the query that loadData runs; any value other than the two FROM_ constants registers
	 * the listener but fetches nothing.
	 */
	public int from = 0;
	public QBaseAdapter<QuestionModel> adapter;
	private QuestionDataManager dataManager; // 数据访问
	private SubjectModel subjectModel;
	public int solveType = 0;
	private View emptyContent;
	/**
	 * When set to 1, the next onResume reloads from the first page and resets it to 0.
	 */
	public int notify =0;
	/**
	 * Read when each cell holder is created, so setFlag only affects holders built after the call.
	 */
	private int flag;

	public void setFlag(int flag) {
		this.flag = flag;
	}
	public QuestionFragment() {
	}
	/**
	 * Set in onCreateView to the fragment whose view was created most recently; null until then.
	 */
	private static QuestionFragment qf;
	public static QuestionFragment getQFInstance(){
		return qf;
	}
	@Override
	public void onResume() {
		super.onResume();
		if(notify ==1){
			loadData(true);
			notify =0;
		}
	}
	public static final int FROM_QUESTION_LIST = 0;
	public static final int FROM_MY_QUESTOIN = 1;
	/**
	 * Values go into the arguments Bundle as well as the fields, because a fragment recreated by
	 * the system through the no-argument constructor only keeps its arguments.
	 */
	public QuestionFragment(int solveType, SubjectModel subjectModel) {
		this.subjectModel = subjectModel;
		this.solveType = solveType;
		Bundle args = new Bundle();
		args.putInt("solveType", solveType);
		args.putSerializable("subject", subjectModel);
		setArguments(args);
	}

	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		qf =this;
		// Requires arguments such as those set by the two-argument constructor; getArguments()
		// returns null otherwise.
		solveType = getArguments().getInt("solveType");
		subjectModel = (SubjectModel) getArguments().getSerializable("subject");
		View rootView = inflater.inflate(R.layout.fragment_question, container,
				false);
		ButterKnife.inject(this, rootView);
		initSwipeLayout();
		dataManager = new QuestionDataManager();
		
		emptyContent = rootView.findViewById(R.id.empty_content);
		// Starts with no data list; OnMessageResponse fills it.
		adapter = new QBaseAdapter<QuestionModel>(
				mActivity, null, R.layout.cell_question,
				new QBaseAdapter.CreateHolderListener() {

					@Override
					public BaseCellHolder cellHolder(View cellView) {
						QuestionCellHolder qch = new QuestionCellHolder(
								mActivity, cellView, -1);
						qch.setFlag(flag);
						return qch;
					}
				});
		listView.setAdapter(adapter);

		listView.setLoadNextListener(this);
		listView.setOnItemClickListener(this);
		loadData(true);
		return rootView;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child activity that returns RESULT_OK triggers a reload from the first page.
		if(resultCode == Activity.RESULT_OK){
			onRefresh();
		}
	}
	public void loadData(boolean refresh) {
		if (dataManager != null) {
			dataManager.addResponseListener(this);
			// My questions are queried by the current user with no subject; the general list is
			// queried by subject with no user.
			if (this.from == FROM_MY_QUESTOIN) {
				dataManager.fetchQuestion(mActivity, null, solveType,
						MChatApplication.userModel, refresh);
				// The spinner is shown for next-page loads too and is cleared when the response
				// arrives.
				setRefreshing(true);
			} else if(this.from == FROM_QUESTION_LIST){
				dataManager.fetchQuestion(mActivity, subjectModel, solveType,
						null, refresh);
				setRefreshing(true);
			}
		}
	}

	private void initSwipeLayout() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
	            android.R.color.holo_orange_light, android.R.color.holo_red_light);
		
	}
	
	private void setRefreshing(boolean refreshing){
		// swipeLayout is null after ButterKnife.reset in onDestroyView, so a response that arrives
		// late skips the spinner.
		if(swipeLayout!=null){
			swipeLayout.setRefreshing(refreshing);
		}
				
	}

	@Override
	public void onRefresh() {
		loadData(true);
	}

	@Override
	public void onLoadNext() {
		// false asks the manager for the next page instead of the first.
		loadData(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it =new Intent(mActivity,AnswerListActivity.class);
		QuestionModel qm = (QuestionModel) adapter.getItem(position);
		// Opened from my questions, only the id is passed; from the general list, the whole model
		// is passed.
		if(from != QuestionFragment.FROM_QUESTION_LIST){
			it.putExtra("qid", qm.getQuestion_id());
		}else{
			it.putExtra("question", qm);
		}
		startActivity(it);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status,
			List dataArray, BaseModel model) throws Exception {
		// Stopped for success and failure alike.
		setRefreshing(false);
		if(status.succeed==1){
			QuestionModel.QuestionRequestData requestData = (QuestionModel.QuestionRequestData) model;
			if(listView !=null){
				// more == 0 means no further pages, so TheEnd stops load-next; for example, more
				// == 1 sets Idle, and scrolling to the bottom calls onLoadNext.
				if(requestData.page.more==0){
					listView.setState(LoadingFooter.State.TheEnd);
				}else{
					listView.setState(LoadingFooter.State.Idle);
				}
				// The displayed rows become exactly dataArray, replacing whatever was shown
				// before.
				adapter.dataList = dataArray;
				if(adapter.dataList.size() ==0){
					emptyContent.setVisibility(View.VISIBLE);
				}else{
					emptyContent.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}
		}else{
			Common.showToast(mActivity, R.string.error_net);
			if(listView !=null){
				// On failure the footer ends paging until a pull-to-refresh.
				listView.setState(LoadingFooter.State.TheEnd);
			}
			Common.isEmptyList(dataArray);
		}
	}
	/**
	 * Stores the selected grade and subject positions under the two keys, then reloads;
	 * subjectModel is not changed here.
	 */
	public void reloadData(int gradePosition, int subjectPosition){
		MChatApplication.saveShare(KEY_SELECT_GRADE, gradePosition);
		MChatApplication.saveShare(KEY_SELECT_SUBJECT, subjectPosition);
		loadData(true);
	}

}
