/*
 * Lists the user's messages in a paged list with swipe-to-refresh, and opens AnswerListActivity
 * for a message tied to a question. onCreateView wires the views, registers the fragment as a
 * response listener on a UserManager and starts the first load. loadData runs again on
 * pull-to-refresh and when the list end is reached; it asks the manager for messages and shows the
 * spinner. OnMessageResponse, the callback registered through addResponseListener, stops the
 * spinner, sets the footer state and empty flag, and swaps in the new list.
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
import com.miberia.canpoint.wenba.entity.MessageModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.UserManager;
import com.miberia.canpoint.wenba.receiver.PushReceiver;
import com.miberia.canpoint.wenba.ui.AnswerListActivity;
import com.miberia.canpoint.wenba.ui.adapter.CardsAnimationAdapter;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.MessageCellHolder;
import com.miberia.canpoint.wenba.util.Common;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.List;

import org.json.JSONObject;

@SuppressLint({ "InlinedApi", "ValidFragment" })
public class MessageListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;
	@InjectView(R.id.listview_message)
	PageListView listview;
	private UserManager dataManager;
	private QBaseAdapter<MessageModel> adapter;
	private View emptyContent;

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_message_list,
				container, false);
		ButterKnife.inject(this, rootView);
		initSwipeLayout();
		PushReceiver.clearNotification(getActivity());
		dataManager = new UserManager();
		// The listener is registered before loadData runs below, so the first response reaches
		// this fragment.
		dataManager.addResponseListener(this);
		emptyContent = rootView.findViewById(R.id.empty_content);

		adapter = new QBaseAdapter<MessageModel>(mActivity, null,
				R.layout.cell_message, new QBaseAdapter.CreateHolderListener() {

					@Override
					public BaseCellHolder cellHolder(View cellView) {
						return new MessageCellHolder(mActivity, cellView);
					}
				});

		// The list is given the CardsAnimationAdapter wrapper, but onItemClick reads items from
		// the inner adapter directly.
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(adapter);
		animationAdapter.setAbsListView(listview);
		listview.setAdapter(animationAdapter);
		listview.setLoadNextListener(this);
		listview.setOnItemClickListener(this);
		loadData(true);
		return rootView;
	}

	public void loadData(boolean refresh) {
		// The footer shows Loading until OnMessageResponse sets it to Idle or TheEnd.
		listview.setState(LoadingFooter.State.Loading);
		dataManager.fetchMessages(mActivity, MChatApplication.userModel);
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
		loadData(true);
	}

	@Override
	public void onLoadNext() {
		loadData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mActivity, AnswerListActivity.class);
		MessageModel msg = (MessageModel) adapter.getItem(position);
		// A row with no notification data, or with a question_id of zero or less, opens nothing.
		if (msg != null && msg.notification_data != null
				&& msg.notification_data.question_id > 0) {
			intent.putExtra("qid", msg.notification_data.question_id);
			startActivity(intent);
		}
	}

	@Override
	public void OnMessageResponse(String url,JSONObject jo, Status status,List dataArray, BaseModel model)
			throws Exception {
		// The spinner is stopped first, on every response, whether it succeeded or not.
		setRefreshing(false);
		if (status.succeed == 1) {
			// A null model or an empty data list marks the list empty and ends paging without
			// touching the rows already shown.
			if(model==null){
				listview.setEmpty(true);
				listview.setState(LoadingFooter.State.TheEnd);
				return;
			}
			MessageModel.MessageDataModel requestData = (MessageModel.MessageDataModel) model;
			if (requestData.data == null||requestData.data.size()==0) {
				listview.setEmpty(true);
				listview.setState(LoadingFooter.State.TheEnd);
				return;
			}
			// A page.more of 0 means there is no further page; any other value leaves the footer
			// Idle so another page can be requested.
			if (requestData.page.more==0 || Common.isEmptyList(requestData.data))
				listview.setState(LoadingFooter.State.TheEnd);
			else
				listview.setState(LoadingFooter.State.Idle);
			// The rows come from dataArray rather than requestData.data, and they replace the
			// previous list instead of being appended to it.
			adapter.dataList = dataArray;
			if(adapter.dataList.size()==0){
				listview.setEmpty(true);
			}else{
				listview.setEmpty(false);
			}
			adapter.notifyDataSetChanged();

		} else {
			// A failed status is handled like an empty result, and no message is shown.
			listview.setEmpty(true);
			listview.setState(LoadingFooter.State.TheEnd);
		}
	}
}
