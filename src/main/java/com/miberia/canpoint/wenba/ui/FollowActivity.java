/*
 * Lists the users followed by the account named in the "guid" extra and lets the caller pick one.
 * onCreate checks the guid, builds the adapter and calls loadData. loadData turns on the refresh
 * spinner and asks UserManager for the follow list, and pull-to-refresh calls it again.
 * OnMessageResponse stops the spinner, then either fills the list or closes the screen when there
 * is nothing to show. Tapping a row returns that user to the caller with RESULT_OK.
 */
package com.miberia.canpoint.wenba.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.manager.UserManager;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.FollowCellHolder;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;
	@InjectView(R.id.textview_title)
	TextView titleTv;
	@InjectView(R.id.listview_follows)
	PageListView listView;
	private QBaseAdapter<UserModel> adapter;

	private String guid;

	private UserManager userManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follows);
		ButterKnife.inject(this);
		titleTv.setText("指定回答者");
		guid = getIntent().getStringExtra("guid");
		// Runs before the guid check, so swipeLayout is set up on both paths.
		initSwipeLayout();

		// With no guid the activity finishes before userManager and adapter are created, so
		// loadData is never called on this path.
		if (TextUtils.isEmpty(guid)) {
			Common.showToast(this, "还没有关注任何人");
			finish();
		} else {
			userManager = new UserManager();
			userManager.addResponseListener(this);

			// The data list starts empty and is replaced by the reply's dataArray.
			adapter = new QBaseAdapter<UserModel>(FollowActivity.this, null,
					R.layout.cell_follows, new QBaseAdapter.CreateHolderListener() {

						@Override
						public BaseCellHolder cellHolder(View cellView) {
							return new FollowCellHolder(cellView);
						}
					});
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			loadData();
		}
	}

	private void initSwipeLayout() {
		swipeLayout.setOnRefreshListener(this);
		// Takes color resource ids for the refresh spinner.
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	private void loadData() {
		// The spinner is switched on here and switched off in OnMessageResponse, whatever the
		// reply holds.
		setRefreshing(true);
		userManager.fetchFollows(this, guid);
	}

	private void setRefreshing(boolean isRefreshing) {
		swipeLayout.setRefreshing(isRefreshing);
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@OnClick({ R.id.view_back, R.id.TOP_BACK_BUTTON })
	public void backClick() {
		finish();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jsonObject, Status status,
			List dataArray, BaseModel model) throws JSONException {
		super.OnMessageResponse(url, jsonObject, status, dataArray, model);
		// Cleared before status is checked, so a failed reply or a null status still stops the
		// spinner.
		setRefreshing(false);
		hideProgressDialog();
		if (status != null && status.succeed == 1) {
			// An empty list is handled like having no follows: a toast, then the screen closes.
			// Otherwise the footer is set to TheEnd and the rows are shown; no further page is
			// requested here.
			if (dataArray != null && dataArray.size() > 0) {
				listView.setState(LoadingFooter.State.TheEnd);
				adapter.dataList = dataArray;
				adapter.notifyDataSetChanged();
			} else {
				Common.showToast(this, "还没有关注任何人");
				finish();
			}
		} else if (status != null) {
			Common.showToast(this, status.message);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The HomeActivity target in this intent is not started. setResult just hands the intent
		// back to the caller, with the chosen UserModel under "user".
		UserModel userModel = (UserModel) adapter.getItem(position);
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("user", userModel);
		setResult(RESULT_OK, intent);
		finish();
	}
}
