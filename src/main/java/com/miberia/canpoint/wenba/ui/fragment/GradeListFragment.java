/*
 * Shows a fixed list of grade labels and sends the tapped one to the grade-update URL with the
 * user's guid. onCreateView injects the views, sets up the swipe layout, builds the adapter and
 * fills its list, and onItemClick hands the tapped GradeModel to update. When the reply's status
 * object has succeed equal to 1, the model goes back to the host activity as the "grade" extra
 * with RESULT_OK and the activity finishes. Any other reply, and JSON that fails to parse, only
 * shows a toast.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.GradeModel;
import com.miberia.canpoint.wenba.entity.Organization;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.GradeListCellHolder;
import com.miberia.canpoint.wenba.util.Common;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class GradeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;
	@InjectView(R.id.listview_organization)
	PageListView listView;
	@InjectView(R.id.textview_title)
	TextView titleTv;
	private QBaseAdapter<GradeModel> adapter;
	
	public Organization organiza;
	/**
	 * Labels for the rows in display order; each label's position decides the nj_id its row sends
	 * (see onCreateView).
	 */
	private final String[] NJ=new String[]{"一年级","二年级","三年级","四年级","五年级","六年级","七年级","八年级","九年级","高中"};
	
	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_organization, container, false);
		ButterKnife.inject(this, rootView);
		initView();
		titleTv.setText("选择年级");
		// Rows are drawn by GradeListCellHolder with the cell_organization layout; the null list
		// given here is replaced with a filled list below.
		adapter = new QBaseAdapter<GradeModel>(mActivity, null, R.layout.cell_organization, new QBaseAdapter.CreateHolderListener() {
			
			@Override
			public BaseCellHolder cellHolder(View cellView) {
				return new GradeListCellHolder(mActivity, cellView);
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		adapter.dataList=new ArrayList<GradeModel>();
		 // Every label except the last gets nj_id equal to its index plus one, so index 0 sends
		 // "1" and index 8 sends "9".
		 for(int i=0;i<NJ.length-1;i++){
			 GradeModel gm=new GradeModel();
			 gm.nj=NJ[i];
			 gm.nj_id=(i+1)+"";
			 adapter.dataList.add(gm);
		 }
		 // The last label is added on its own because its nj_id is "11", not the "10" the loop
		 // formula would give it.
		 GradeModel gm=new GradeModel();
		 gm.nj=NJ[NJ.length-1];
		 gm.nj_id="11";
		 adapter.dataList.add(gm);
		 
		 // The rows were added after setAdapter, so the list must be told to redraw.
		 adapter.notifyDataSetChanged();
		
		return rootView;
	}
	private void initView() {
		initSwipeLayout();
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
	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final GradeModel grade=(GradeModel) adapter.getItem(position);
		update(grade);
		
	}
	public GradeListFragment(){
	}
	private Activity act;
	public GradeListFragment(Activity act) {
		this.act=act;
	}
	
	/**
	 * 设置年级
	 * @param grade
	 */
	private void update(final GradeModel grade){
		// Without a guid from MChatApplication no request is sent, and the user sees a toast
		// instead.
		if(MChatApplication.getGuid()==null){
			Common.showToast(getActivity(),"请重新登陆再试");
			return;
		}
		// The query carries the guid and the row's nj_id as nianji; for example, picking the first
		// row sends nianji=1.
		String urlStr=String.format("%s?guid=%s&nianji=%s", UrlManager.UPDATE_GRADE,MChatApplication.userModel.getGuid(),grade.nj_id);
		MChatApplication.getInstance().getJsonInfoSmple(urlStr, new VolleyGetJson(){

			@Override
			public void getJson(String json) {
				// An empty reply is dropped without any toast.
				if(TextUtils.isEmpty(json)) return;
				try {
					JSONObject jo = new JSONObject(json);
					// status is read as a string that holds its own JSON object, so it is parsed a
					// second time before succeed is checked.
					if (new JSONObject(jo.getString("status")).getInt("succeed") == 1){
						Intent intent=new Intent();
						intent.putExtra("grade", grade);
						mActivity.setResult(Activity.RESULT_OK,intent);
						mActivity.finish();
						Common.showToast(mActivity,"修改成功");
						mActivity.finish();
					}else{
						Common.showToast(getActivity(),"请重新登陆再试");
					}
				} catch (JSONException e) {
					Common.showToast(getActivity(),"请重新登陆再试");
				}
			}
		});
	}
	
	@OnClick(R.id.view_back)
	public void backClick(){
		mActivity.finish();
	}
}
