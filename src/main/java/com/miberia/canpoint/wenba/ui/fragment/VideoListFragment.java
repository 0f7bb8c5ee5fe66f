/*
 * Shows a paged, pull-to-refresh list of videos whose source depends on type: related videos, one
 * pack's videos, pack lists, bought or liked videos, search results, or a listing by subject and
 * unit. onCreateView binds the views, reads grade, subject, cateType and unit from the host
 * activity's intent, builds the adapter and calls loadData(true). Refresh, load-next and search
 * all send requests through a VideoDataManager that has this fragment registered as its response
 * listener. OnMessageResponse then replaces the adapter's list, sets the footer state, toggles the
 * empty view and, for packs or when ke_id is set, highlights and scrolls to the current video.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bokecc.sdk.mobile.demo.drm.play.MediaPlayActivity;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.entity.VideoModel;
import com.miberia.canpoint.wenba.entity.VideoUnit;
import com.miberia.canpoint.wenba.manager.VideoDataManager;
import com.miberia.canpoint.wenba.ui.VideoDetailActivity;
import com.miberia.canpoint.wenba.ui.adapter.CardsAnimationAdapter;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.VideoListCellHolder;
import com.miberia.canpoint.wenba.util.Common;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * ValidFragment is suppressed because the fragment is set up through non-default constructors.
 * Those arguments live only in fields, so an instance recreated through the no-argument
 * constructor falls back to TYPE_VIDEO_LIST with no vid.
 */
@SuppressLint({ "InlinedApi", "ValidFragment" })
public class VideoListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener,
		AdapterView.OnItemClickListener {

	@InjectView(R.id.gridview_video)
	PageListView gridView;
	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;
	@InjectView(R.id.gridview_ce)
	GridView gridview_ce;

	// The adapter's dataList is replaced as a whole by each response; update checks both the
	// adapter and its list for null, because onResume can run before any response has arrived.
	private QBaseAdapter<VideoModel> adapter;
	private VideoDataManager dataManager;
	// Passed unchanged to fetchVideoList, and only for the default listing.
	public String ce;
	private View emptyContent;

	private VideoUnit videoUnit;
	private SubjectModel subjectModel;
	private int cateType;
	// loadData sets this to false for every special source and to true for the default listing.
	public boolean showHeader = true;
	public static final int TYPE_VIDEO_LIST = 0;
	public static final int TYPE_SYNC = 1;// 同步课程
	public static final int TYPE_SPECIAL = 2;// 专题课程
	public static final int TYPE_EXAM = 3;// 真题精讲
	public static final int TYPE_VIDEO_RELATIVE = 4;// 相关视频
	public static final int TYPE_VIDEO_MY_BUY = 5;// 我的视频课
	public static final int TYPE_VIDEO_MY_LIKE = 6;// 我喜欢的
	public static final int TYPE_SEARCH = 7;// 搜索视频
	public static final int TYPE_PACK = 8;// 同一专题内的所有视频
	public static final int TYPE_PACK_LIST = 9;// 专题视频列表
	
	// playVideo compares fromType with this value; when they match, the video is marked as bought
	// whatever isBuy holds.
	public static final int MyClassActivity=1;// 入口来源

	// Selects the request in loadData and the tap behaviour in onItemClick, and is handed to every
	// cell holder.
	public int type = TYPE_VIDEO_LIST;
	private String vid;
	public String grade;
	private String keyword;
	public boolean url;// 记录是否从相关问题进入相关视频
	public int fromType;// 从课堂进入，点开视频是已购
	// playVideo treats 1 as bought; every other value counts as not bought.
	private int isBuy;
	// When non-empty, OnMessageResponse selects the video with this id instead of the id saved in
	// preferences under the pack id.
	private String ke_id;// 答疑中的视频

	public void setIsBuy(int isBuy) {
		this.isBuy = isBuy;
	};

	// Delegates to the (vid, type) constructor first, so vid and type are set before isBuy.
	public VideoListFragment(String vid, int isBuy, int type) {
		this(vid, type);
		this.isBuy = isBuy;
	}

	private void init() {

	}

	public VideoListFragment() {
		init();
	}

	public VideoListFragment(int type) {
		this.type = type;
		init();
	}

	public VideoListFragment(String vid, int type) {
		this.vid = vid;
		this.type = type;
		init();
	}

	public VideoListFragment(String vid, int type, String ke_id) {
		this.vid = vid;
		this.type = type;
		this.ke_id = ke_id;
		init();
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_video_list,
				container, false);
		ButterKnife.inject(this, rootView);
		emptyContent = rootView.findViewById(R.id.empty_content);
		// This grid is hidden at creation and only the PageListView shows content.
		gridview_ce.setVisibility(View.GONE);
		// Replaces the swipe layout's params from the XML with full width, content height and zero
		// margins.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 0);
		swipeLayout.setLayoutParams(lp);

		// Intent extras feed the default listing; an extra that is absent gives null, or 0 for
		// cateType.
		grade = mActivity.getIntent().getStringExtra("grade");
		subjectModel = (SubjectModel) mActivity.getIntent().getSerializableExtra(
				"subject");
		cateType = mActivity.getIntent().getIntExtra("cateType", 0);
		videoUnit = (VideoUnit) mActivity.getIntent().getSerializableExtra(
				"unit");
		initSwipeLayout();

		dataManager = new VideoDataManager();
		// The listener is registered before the first loadData, so the first response already
		// reaches OnMessageResponse.
		dataManager.addResponseListener(this);
		adapter = new QBaseAdapter<VideoModel>(mActivity, null,
				R.layout.cell_video_no_image,
				new QBaseAdapter.CreateHolderListener() {

					@Override
					public BaseCellHolder cellHolder(View cellView) {
						// type, url and ke_id are read each time a holder is created, so a later
						// change to them affects only holders created after it.
						return new VideoListCellHolder(mActivity, cellView,
								type, url, ke_id);
					}
				});

		gridView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
		gridView.setSelected(true);

		gridView.setDividerHeight(1);

		// setAbsListView must come before setAdapter so the animation wrapper knows which list it
		// animates; the list gets the wrapper, not the raw adapter.
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(adapter);
		animationAdapter.setAbsListView(gridView);
		gridView.setAdapter(animationAdapter);

		gridView.setLoadNextListener(this);
		gridView.setOnItemClickListener(this);

		loadData(true);

		return rootView;
	}

	// Puts the footer in Loading, then takes the first branch that matches type. RELATIVE and PACK
	// also need a non-empty vid; without one they fall through to the default listing. cleanData
	// is true from onCreateView and onRefresh and false from onLoadNext.
	private void loadData(boolean cleanData) {
		gridView.setState(LoadingFooter.State.Loading);
		if (type == TYPE_VIDEO_RELATIVE && !TextUtils.isEmpty(vid)) {//相关问题 的相关视频 
			showHeader = false;
			dataManager.fetchRelativeVideoList(mActivity, vid,
					MChatApplication.userModel, cleanData);
			setRefreshing(true);
		} else if (type == TYPE_PACK && !TextUtils.isEmpty(vid)) {
			showHeader = false;
			dataManager.fetchPackVideoList(mActivity, vid,
					MChatApplication.userModel, cleanData);
			setRefreshing(true);
		} else if (type == TYPE_PACK_LIST) {//我的答疑中相关视频
			showHeader = false;
			dataManager.fetchRelativeVideoPackList(mActivity,
					MChatApplication.userModel, cleanData);
			setRefreshing(true);
		} else if (type == TYPE_VIDEO_MY_BUY || type == TYPE_VIDEO_MY_LIKE) {
			showHeader = false;
			// Maps TYPE_VIDEO_MY_BUY (5) to request type 1 and TYPE_VIDEO_MY_LIKE (6) to 2.
			int videotype = (type == TYPE_VIDEO_MY_BUY) ? 1 : 2;
			dataManager.fetchMyVideoList(mActivity,
					MChatApplication.userModel, videotype, cleanData);
			setRefreshing(true);
		} else if (type == TYPE_SEARCH) {
			// The footer goes back to Idle first because search does nothing for an empty keyword.
			// A fresh search fragment has a null keyword, so nothing is fetched until search is
			// called with text.
			gridView.setState(LoadingFooter.State.Idle);
			search(keyword, cleanData);
			showHeader = false;
		} else {
			showHeader = true;
			dataManager.fetchVideoList(mActivity, subjectModel, cateType,
					videoUnit != null ? videoUnit.getUnit_title() : "", ce,
					cleanData);
			setRefreshing(true);
		}

	}

	// An empty keyword is ignored and nothing changes. Otherwise the keyword is stored so that
	// refresh and next page reuse it, and the empty view is hidden before the request is sent.
	public void search(String keyword, boolean cleanData) {
		if (!TextUtils.isEmpty(keyword)) {
			this.keyword = keyword;
			emptyContent.setVisibility(View.GONE);
			gridView.setState(LoadingFooter.State.Loading);
			dataManager.searchVideoList(mActivity, keyword, cleanData);
			setRefreshing(true);
		}
	}

	/**
	 * 初始化下拉刷新
	 */
	private void initSwipeLayout() {
		swipeLayout.setOnRefreshListener(this);
		// The refresh spinner cycles through these four colours.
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
		// A search with no keyword sends no request, so the spinner is stopped here; otherwise it
		// would keep spinning with no response to stop it.
		if (type == TYPE_SEARCH) {
			if (!TextUtils.isEmpty(this.keyword)) {
				search(keyword, true);
			} else {
				setRefreshing(false);
			}
		} else {
			loadData(true);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		update();
	}

	// Redraws the cells. For a pack, it also scrolls to one row above the last-played video, whose
	// id is saved under the pack id. If that video is at index 3, setSelection(2) is called; if it
	// is at index 0 or is not found, the selection is 0.
	public void update() {
		if (adapter != null && adapter.dataList != null) {
			adapter.notifyDataSetChanged();
			if (type == TYPE_PACK && adapter.dataList.size() > 0) {
				VideoModel vmp = adapter.dataList.get(0);
				String ke = MChatApplication.preferences.getString(
						vmp.getPackid(), "");
				if (!TextUtils.isEmpty(ke)) {
					int selectPosition=0;
					for (int i = 0; i < adapter.dataList.size(); i++) {
						VideoModel vm = adapter.dataList.get(i);
						if (ke.equals(vm.getId())) {
							selectPosition = i;
							break;
						}
					}
					selectPosition-=1;
					if (selectPosition < 0)
						selectPosition = 0;
					gridView.setSelection(selectPosition);
				}
			}

		}
	}

	@Override
	public void onLoadNext() {
		loadData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (type == TYPE_PACK) {
			playVideo(position);
		} else if (type == TYPE_PACK_LIST) {
			// Saves the pack id under "pack" before the pack's detail screen opens.
			MChatApplication.saveShare("pack",
					((VideoModel) adapter.getItem(position)).getPackid());
			Intent intent = new Intent(mActivity, VideoDetailActivity.class);
			intent.putExtra("pack_id",
					((VideoModel) adapter.getItem(position)).getPackid());
			intent.putExtra("fromMC", fromType);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mActivity, VideoDetailActivity.class);
			intent.putExtra("video", (VideoModel) adapter.getItem(position));
			startActivity(intent);
		}
	}

	// Clears whiteFlag on every item and sets it on the tapped one, so exactly one item is
	// highlighted. It then saves the video id under its pack id, which update and
	// OnMessageResponse read back to reselect that video.
	public void playVideo(int position) {
		if (adapter != null && adapter.dataList.size() > 0) {
			Intent intent = new Intent(getActivity(), MediaPlayActivity.class);
			for (int i = 0; i < adapter.dataList.size(); i++) {
				VideoModel vm = adapter.dataList.get(i);
				vm.setWhiteFlag(0);
			}
			adapter.dataList.get(position).setWhiteFlag(1);
			VideoModel vm = adapter.dataList.get(position);
			// isBuy equal to 1 marks the video as bought; a fromType of MyClassActivity then marks
			// it as bought regardless.
			vm.setIsBuy((isBuy == 1) ? true : false);
			if (fromType == MyClassActivity) {
				vm.setIsBuy(true);
			}
			intent.putExtra("videoModel", vm);
			MChatApplication.saveShare(vm.getPackid(), vm.getId());
			startActivity(intent);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status,
			List dataArray, BaseModel model) throws Exception {
		// The spinner stops on every response, whether it succeeded or failed.
		setRefreshing(false);
		// The footer ends only when neither the call status nor the model's status reports
		// success.
		if (status.succeed != 1 && model.status.succeed != 1) {
			gridView.setState(LoadingFooter.State.TheEnd);
		} else {
			VideoModel.VideoRequestData requestData = (VideoModel.VideoRequestData) model;
			// The footer ends when the server reports no more pages or returns empty data;
			// otherwise it stays Idle so more can load.
			if (requestData.page.more == 0 || Common.isEmptyList(requestData.data))
				gridView.setState(LoadingFooter.State.TheEnd, 0);
			else {
				gridView.setState(LoadingFooter.State.Idle, 0);
			}
			// The adapter's list is replaced, not appended to, so the list shows exactly what
			// dataArray holds.
			adapter.dataList = dataArray;
			if (adapter.dataList.size() == 0) {
				// The empty view appears 800 ms after an empty response rather than at once.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						emptyContent.setVisibility(View.VISIBLE);
					}
				}, 800);
			} else {
				emptyContent.setVisibility(View.GONE);
			}
			// Pack playback, or a question with ke_id set, needs one video selected. ke_id wins
			// over the id saved in preferences.
			if (type == TYPE_PACK || !TextUtils.isEmpty(ke_id)) {//视频播放 或者答疑 需要选中一个视频
				int selectPosition=-1;
				if (adapter.dataList.size() > 0) {
					VideoModel vmp = adapter.dataList.get(0);
					String ke = "";
					if(!TextUtils.isEmpty(ke_id)){
						ke=ke_id;
					}else{
						ke=MChatApplication.preferences.getString(vmp.getPackid(), "");
					}
					if (!TextUtils.isEmpty(ke)) {
						for (int i = 0; i < adapter.dataList.size(); i++) {
							adapter.dataList.get(i).setWhiteFlag(0);
						}
						for (int i = 0; i < adapter.dataList.size(); i++) {
							VideoModel vm = adapter.dataList.get(i);
							if (ke.equals(vm.getId())) {
								selectPosition = i;
								adapter.dataList.get(selectPosition)
										.setWhiteFlag(1);
								break;
							}
						}

						// Scrolls back by one screen of rows so the selected video ends up near
						// the bottom. With the video at index 10 and rows 3 to 8 visible (6 rows),
						// the selection is 10 - 6 = 4. If the video is not found, the value starts
						// at -1, goes negative and is clamped to 0.
						selectPosition-=(gridView.getLastVisiblePosition()-gridView.getFirstVisiblePosition()+1);
						if (selectPosition < 0)
							selectPosition = 0;

						// Notifies the adapter so the whiteFlag changes are redrawn before
						// scrolling.
						adapter.notifyDataSetChanged();
						gridView.setSelection(selectPosition);
					}
				}
			}
		}
	}
}
