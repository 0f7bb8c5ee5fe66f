/*
 * Lets the user drill down an organization hierarchy to pick a school, then submits that choice to
 * the server. A stack of School frames records the current level: the level type, the parent id
 * and whether the level lists schools. loadData always fetches for the top frame, and the
 * UserManager reply arrives in OnMessageResponse, which fills the list. Tapping a row either
 * pushes a deeper frame or, on a school level, posts the school id and returns its name to the
 * calling activity. Back pops the stack, and pull-to-refresh reloads the top frame.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Organization;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.manager.UserManager;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.OrganizationCellHolder;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class OrganizationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener{

	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;
	
	@InjectView(R.id.textview_title)TextView titleTv;
	@InjectView(R.id.listview_organization)PageListView listView;
	private QBaseAdapter<Organization> adapter;
	private UserManager userManager;
	public Organization organiza;
	
	/**
	 * These are the navigation frames. The bottom frame is pushed in onCreateView and is never
	 * popped: backClick finishes the activity instead, and the failure path pops only while more
	 * than one frame remains.
	 */
	private Stack<School> stack=new Stack<School>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_organization,
				container, false);
		ButterKnife.inject(this, rootView);
		initView();
		
		// The seed frame must exist before loadData runs, since peek on an empty Stack throws
		// EmptyStackException.
		stack.push(new School(1, 0));
		userManager=new UserManager();
		// Registers the fragment so fetch results come back through OnMessageResponse.
		userManager.addResponseListener(this);
		// The adapter starts with no data, and OnMessageResponse replaces dataList on each
		// successful reply.
		adapter=new QBaseAdapter<Organization>(mActivity, null, R.layout.cell_organization, new QBaseAdapter.CreateHolderListener() {
			@Override
			public BaseCellHolder cellHolder(View cellView) {
				return new OrganizationCellHolder(mActivity, cellView);
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadData();
		return rootView;
	}

	private void initView() {
		initSwipeLayout();
	}
	/**
	 * 初始化下拉刷新控件
	 */
	private void initSwipeLayout() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}
	
	public void loadData(){
		// Example: a frame with type 4, school=1 and pid 7 requests schools with type 3. Any other
		// frame passes pid as a string along with its unchanged type.
		School s=stack.peek();
		//已经是学校的上一层，获取学校前 type 减一
		if(s.school==1){
			userManager.fetchOrganizationSchool(mActivity, s.pid, s.type-1);
		}else{
			userManager.fetchOrganization(mActivity, s.pid+"", s.type);
		}
		
		// OnMessageResponse turns the spinner off again.
		setRefreshing(true);
	}

	private void setRefreshing(boolean isrefresh) {
		swipeLayout.setRefreshing(isrefresh);
	}

	@Override
	public void onRefresh() {
		loadData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		Organization org=(Organization) adapter.getItem(position);
		// The child frame's type is one more than the top frame's, so a top of type 3 yields a
		// type-4 child, which is flagged as a school level before the push.
		int mType=stack.peek().type;
		School sc=new School(++mType, org.getId());
		// On a non-school level the tap descends one level. On a school level the tapped row is a
		// school, so it is submitted.
		if(!(stack.peek().school ==1)){
			if(mType==4)
				sc.school=1;
			stack.push(sc);
			loadData();
		}else{
			// Without a session guid no request is sent and only a re-login toast is shown.
			if (MChatApplication.getGuid() == null) {
				Common.showToast(getActivity(), "请重新登陆再试");
			} else {
				// The query carries the guid and the tapped school's id. The callback keeps
				// position so it can read the school's name later.
				String url = String.format("%s?guid=%s&schoolid=%s",
						UrlManager.UPDATE_SCHOOL,
						MChatApplication.userModel.getGuid(),
						adapter.dataList.get(position).getId());
				MChatApplication.getInstance().getJsonInfoSmple(url,new VolleyGetJson() {

					@Override
					public void getJson(String json) {
						try {
							JSONObject obj = new JSONObject(json);

							JSONObject st = new JSONObject(
									obj.getString("status"));
							// When succeed is 1, the school name goes back as the "school" extra
							// with RESULT_OK. Any other value, or a parse failure, only shows the
							// re-login toast.
							if(st.getInt("succeed")==1){
								Common.showToast(getActivity(), "修改成功");
								Intent intent = new Intent();
								intent.putExtra("school", adapter.dataList
										.get(position).getName());
								mActivity.setResult(Activity.RESULT_OK, intent);
								mActivity.finish();		
								mActivity.finish();		
							}else{
								Common.showToast(getActivity(), "请重新登陆再试");
							}
							
						} catch (JSONException e) {
							Common.showToast(getActivity(), "请重新登陆再试");
						}						
					}
				});
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			Status status, List dataArray, BaseModel model) throws Exception {
		// Every reply, whether it succeeds or fails, stops the spinner and marks the footer as
		// ended.
		setRefreshing(false);
		listView.setState(LoadingFooter.State.TheEnd);
		
		if(status.succeed ==1){
			// A non-school frame becomes a school frame when its type is 4, or when its type is 3
			// and the reply was empty. loadData then refetches the same frame as schools; for
			// example, an empty type-3 level refetches schools with type 2. The current dataArray
			// is still shown until that reply arrives.
			if(stack.peek().school!=1&&(stack.peek().type==4||(stack.peek().type)==3&&dataArray.size()==0)){
				stack.peek().school=1;
				loadData();
			}
			adapter.dataList = dataArray;
			adapter.notifyDataSetChanged();
		}else {
			// On failure the top frame is dropped, stepping back one level, but the bottom frame
			// is kept.
			Common.showToast(mActivity, R.string.error_net);
			if(stack.size()>1){
				stack.pop();
			}
		}
		
	}
	@OnClick({R.id.view_back,R.id.TOP_BACK_BUTTON})
	public void backClick(){
		// At the root, back leaves the screen. Otherwise it pops a frame and reloads the parent
		// level.
		if(stack.size()<=1){
			mActivity.finish();
		}else{
			stack.pop();
			loadData();
		}
	}
	
	/**
	 * Represents one navigation level: type is the hierarchy depth, and pid is the id of the row
	 * whose children are listed.
	 */
	class School{
		public int school; //是否是学校 1为是学校 默认0为不是学校
		public int type;
		public int pid;
		
		public School(int type,int pid) {
			super();
			this.type = type;
			this.pid = pid;
		}

		@Override
		public String toString() {
			return "School [school=" + school + ", type=" + type + ", pid="
					+ pid + "]";
		}
		
		
		
	}

}
