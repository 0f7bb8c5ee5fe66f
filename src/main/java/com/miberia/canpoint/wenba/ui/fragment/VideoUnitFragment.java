/*
 * Shows a list of video units for one subject and category, with a horizontal row of tabs built
 * from the category's has_ce entries that filters the list. onCreateView binds the views, creates
 * a VideoDataManager that reports back through OnMessageResponse, and wraps the list adapter in a
 * card animation adapter before the first loadData. Every pull-to-refresh, load-next and tab click
 * calls loadData, which requests units for the selected tab and shows the loading indicators.
 * OnMessageResponse clears those indicators and replaces the whole list. selectPosition links the
 * tab highlighting, the request path and the data passed on an item click.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.entity.VideoCategory;
import com.miberia.canpoint.wenba.entity.VideoUnit;
import com.miberia.canpoint.wenba.manager.VideoDataManager;
import com.miberia.canpoint.wenba.ui.VideoListActivity;
import com.miberia.canpoint.wenba.ui.adapter.CardsAnimationAdapter;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.VideoUnitCellHolder;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.D;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/****************
 * 视频列表外壳
 */
@SuppressLint({"InlinedApi", "ValidFragment"})
public class VideoUnitFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener, AdapterView.OnItemClickListener {

    public static final int TYPE_VIDEO_LIST = 0;//普通列表
    public static final int TYPE_SYNC = 1;//同步课程
    public static final int TYPE_SPECIAL = 2;//专题列表
    public static final int TYPE_EXAM = 3;//考试推荐列表
    public static final int TYPE_VIDEO_RELATIVE = 4;//相关视频列表

    public static final int TYPE_VIDEO_MY_BUY = 5;//我的购买视频
    public static final int TYPE_VIDEO_MY_LIKE = 6;//我的收藏视频

    public static final int TYPE_SEARCH = 7;//搜索单元列表

    public boolean showHeader = true;
    // Index into videoCategory.has_ce of the highlighted tab, starting at the first one. A tab
    // click overwrites it before reloading, and getCeTitle and onItemClick read it.
    public int selectPosition = 0;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.horizontal_unit)
    LinearLayout hUnit;
    private PageListView gridView;
    private QBaseAdapter<VideoUnit> adapter;
    private SubjectModel subjectModel;
    private VideoCategory videoCategory;
    private VideoDataManager dataManager;

    // Leaves subjectModel and videoCategory null, so setupCeView builds no tabs.
    public VideoUnitFragment(){
    }

    // Both models are kept for the fetch request and for the extras passed to VideoListActivity.
    public VideoUnitFragment(SubjectModel subjectModel, VideoCategory videoCategory) {
        this.subjectModel = subjectModel;
        this.videoCategory = videoCategory;
        D.v("VideoUnitFragment");
    }

    @Override
    @SuppressLint({"InlinedApi", "NewApi"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Must come before initSwipeLayout and the hUnit call, which both use injected fields.
        ButterKnife.inject(this, rootView);
        initSwipeLayout();
        hUnit.setVisibility(View.VISIBLE);
        gridView = (PageListView) rootView.findViewById(R.id.gridview_video);
        dataManager = new VideoDataManager();
        // Registering this fragment routes fetch results to OnMessageResponse.
        dataManager.addResponseListener(this);
        // Starts with no data. Each row view is wrapped in a VideoUnitCellHolder.
        adapter = new QBaseAdapter<VideoUnit>(mActivity, null, R.layout.cell_video_unit, new QBaseAdapter.CreateHolderListener() {
            @Override
            public BaseCellHolder cellHolder(View cellView) {
                return new VideoUnitCellHolder(mActivity, cellView);
            }
        });
        // The list shows rows through the animation wrapper, but item clicks read rows from the
        // inner adapter.
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(adapter);
        animationAdapter.setAbsListView(gridView);
        gridView.setAdapter(animationAdapter);
        gridView.setLoadNextListener(this);
        gridView.setOnItemClickListener(this);
        // Runs before setupCeView. Both read selectPosition, so the first request already targets
        // the tab that will be highlighted.
        loadData();
        setupCeView();
        return rootView;
    }

    private void setupCeView() {
        D.v("setupCeView");
        // Clears existing tabs so calling this again does not duplicate them.
        hUnit.removeAllViews();
        if (videoCategory == null || videoCategory.has_ce == null) {
            return;
        }
        for (int i = 0; i < videoCategory.has_ce.size(); i++) {
            LinearLayout cellView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.category_cell2, null);
            // setPadding takes pixels, not dp.
            cellView.setPadding(13, 7, 13, 7);
            TextView tv = (TextView) cellView.findViewById(R.id.textview_name);
            tv.setText(videoCategory.has_ce.get(i).ce);
            if (selectPosition == i) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
            // The tab's index is stored as its tag and read back in the click handler.
            cellView.setTag(i);
            // Clears the highlight on the first child of the previously selected tab and sets it
            // on the clicked one. This only lines up because hUnit's children are added in has_ce
            // order.
            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) hUnit.getChildAt(selectPosition)).getChildAt(0).setSelected(false);
                    ((ViewGroup) v).getChildAt(0).setSelected(true);
                    selectPosition = (Integer) v.getTag();
                    loadData();
                }
            });
            hUnit.addView(cellView);
        }
    }

    // Marks the footer as loading and starts the request. If the call throws, including when
    // videoCategory is null, the footer is set to its end state, the spinner stops and a network
    // error toast appears. The result arrives later in OnMessageResponse.
    public void loadData() {
        gridView.setState(LoadingFooter.State.Loading);
        try {
            dataManager.fetchVideoUnit(mActivity, subjectModel, videoCategory.getId(), getCeTitle(selectPosition));
        } catch (Exception e) {
            gridView.setState(LoadingFooter.State.TheEnd);
            setRefreshing(false);
            Common.showToast(mActivity, R.string.error_net);
            return;
        }
        // The spinner starts only after the request call returned without throwing.
        setRefreshing(true);
    }

    // Returns "" when there is no category, no tab list or the index is out of range. Otherwise it
    // returns "/" plus the URL-encoded tab title, for example "a b" becomes "/a+b". Every caller
    // passes selectPosition, which is also what the lookup reads.
    private String getCeTitle(int index) {
        if (videoCategory == null || videoCategory.has_ce == null || videoCategory.has_ce.size() <= index) {
            return "";
        }
        String temp = videoCategory.has_ce.get(selectPosition).ce;
        // An empty or null title, or an encoding failure caught below, falls through to "".
        if (!TextUtils.isEmpty(temp))
            try {
                String encodeKey = URLEncoder.encode(temp, "utf-8");
                return "/" + encodeKey;
            } catch (Exception e) {
            }
        return "";
    }

    private void initSwipeLayout() {
        swipeLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours.
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private void setRefreshing(boolean isRefresh) {
        swipeLayout.setRefreshing(isRefresh);
    }

    @Override
    public void onRefresh() {
        loadData();
    }


    @Override
    public void onLoadNext() {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, VideoListActivity.class);
        VideoUnit model = (VideoUnit) adapter.getItem(position);
        intent.putExtra("unit", model);
        intent.putExtra("cateType", videoCategory.getId());
        intent.putExtra("subject", subjectModel);
        intent.putExtra("ce", getCeTitle(selectPosition));
        startActivity(intent);
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, Status status, List dataArray, BaseModel baseModel) throws Exception {
        setRefreshing(false);
        gridView.setState(LoadingFooter.State.TheEnd);
        if (status == null) {
            return;
        }
        if (status.succeed == 1) {
            adapter.dataList = dataArray;
            adapter.notifyDataSetChanged();
        } else {
            Common.showToast(mActivity, status.message);
        }
    }
}
