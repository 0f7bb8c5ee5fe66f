/*
 * Shows a paged list of records fetched as JSON from UrlManager.AFT_LIST. Each row has an image, a
 * formatted time and a fixed answer label, and tapping a row opens AFTResultActivity with that
 * row's attachment and content. onCreateView wires the list, the swipe layout and the adapter,
 * then calls loadData(true). Swipe-to-refresh and the list's load-next callback also go into
 * loadData, which owns the page counter. Parsed rows collect in list, which both the adapter and
 * the click handler index by position.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.ui.AFTResultActivity;
import com.miberia.canpoint.wenba.util.Common;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AFTListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener {

	private PageListView listview;
	private SwipeRefreshLayout swipeLayout;
	private View view;
	/**
	 * Last requested page number: loadData resets it to 1 on refresh, raises it for the next page,
	 * and lowers it again when a next-page request fails.
	 */
	private int page=1;
	/**
	 * Rows shown so far, shared by the adapter, onItemClick and loadData's callbacks; a refresh
	 * clears it only once a non-empty response arrives, so old rows stay visible while the request
	 * runs.
	 */
	private List<Model> list;
	private Adapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 view=inflater.inflate(R.layout.fragment_message_list, container,false);
		 listview=(PageListView) view.findViewById(R.id.listview_message);
		 swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		 swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		 list=new ArrayList<AFTListFragment.Model>();
		 listview.setOnItemClickListener(this);
		 // Reaching the end of the list appends the next page instead of replacing the rows.
		 listview.setLoadNextListener(new OnLoadNextListener() {
			
			@Override
			public void onLoadNext() {
				loadData(false);
			}
		});
		 swipeLayout.setOnRefreshListener(this);
		adapter=new Adapter();
		listview.setAdapter(adapter);
		 loadData(true);		 
		
		return view;
	}

	/**
	 * Shows the loading footer and spinner, picks the page, then requests it; the success callback
	 * parses rows into list and the error callback restores the page counter.
	 */
	private void loadData( final boolean refrush) {
		listview.setState(LoadingFooter.State.Loading);
		swipeLayout.setRefreshing(true);
		// Example: after two next-page loads page is 3, and a refresh sets it back to 1.
		if (refrush) {
			page=1;
		}else
			page++;
		// The page is changed before the request is built, so both callbacks see the new value
		// through the field.
		String strUrl=String.format("%s?guid=%s&page=%d",UrlManager.AFT_LIST,MChatApplication.getGuid(),page);		
		MChatApplication.getInstance().getJsonInfoWithErr(strUrl, new VolleyGetJson() {
			
			@Override
			public void getJson(String json) {
				 swipeLayout.setRefreshing(false);
				 // The footer goes to TheEnd after every response, successful or not.
				 listview.setState(LoadingFooter.State.TheEnd);			
				// An empty body leaves the rows and the empty flag as they were.
				if(!TextUtils.isEmpty(json)){
					if(refrush)list.clear();
					try {
						String arr=new JSONObject(json).optString("data");
						Gson gson=new Gson();
						// The TypeToken keeps the List<Model> element type, which erasure would
						// otherwise lose, so Gson builds Model objects instead of maps.
						Type type = new TypeToken<List<Model>>() {}.getType();  
						List<Model> l=gson.fromJson(arr,type);
						// A null result, as Gson gives for an empty data value, adds no rows.
						if(l!=null)list.addAll(l);
						adapter.notifyDataSetChanged();
						
					} catch (JSONException e) {					
						e.printStackTrace();
					}
					if(list.size()==0)listview.setEmpty(true);
					else listview.setEmpty(false);
				
				}
								
			}
		}, new MChatApplication.Err() {
			
			@Override
			public void err(VolleyError error) {
				swipeLayout.setRefreshing(false);	
				listview.setState(LoadingFooter.State.TheEnd);
				// Undoes the increment so the same page is asked for again; example: a failed load
				// of page 3 sets page back to 2, and the next load-next asks for 3 again.
				if(!refrush)page--;
				// A fixed fallback text is shown when the error has no message.
				Common.showToast(getActivity(), TextUtils.isEmpty(error.getMessage())?"请稍后再试":error.getMessage());
				
			}
		});
		
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// No header is added to this list, so position indexes list directly.
		Intent it=new Intent(getActivity(), AFTResultActivity.class);
		it.putExtra("imgPath", list.get(position).attachment);
		it.putExtra("content", list.get(position).content);
		it.putExtra("from", "AFTListFragment");
		startActivity(it);
		
	}

	@Override
	public void onRefresh() {
		loadData(true);		
		
	}
	
	/**
	 * Row count comes from list; onItemClick reads list directly rather than through getItem or
	 * getItemId.
	 */
	class Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int p, View convertView, ViewGroup parent) {
			Holder h;
			// A new row is inflated and its holder built only when no recycled view is passed in.
			if(convertView==null){
				h=new Holder();
				convertView=getActivity().getLayoutInflater().inflate(R.layout.cell_question, parent,false);
				h.iv=(ImageView) convertView.findViewById(R.id.imageview_content0);
				// Visibility and scale settings are applied only at inflation; recycled views keep
				// them.
				h.iv.setVisibility(View.VISIBLE);
				h.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				h.addTime=(TextView) convertView.findViewById(R.id.textview_time);
				h.answer=(Button) convertView.findViewById(R.id.button_answer_number);
				((RelativeLayout) convertView.findViewById(R.id.cell_head)).setVisibility(View.GONE);
				convertView.findViewById(R.id.button_answer).setVisibility(View.GONE);
				convertView.findViewById(R.id.view_div).setVisibility(View.GONE);
				convertView.findViewById(R.id.titlelayout).setVisibility(View.GONE);	
				convertView.setTag(h);
			}else h=(Holder) convertView.getTag();
			MChatApplication.getInstance().setImageBitmap(list.get(p).attachment, h.iv);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    	// add_time is in seconds and is multiplied as a long; for example, 2,000,000,000 times
	    	// 1000 would overflow an int.
	    	String date=sdf.format(new Date(list.get(p).add_time*1000L));
			h.addTime.setText(date);
			h.answer.setText("1回答");
			return convertView;
			
		}
		
		
	}
	
	/**
	 * Caches a row's three views so recycled rows skip findViewById.
	 */
	class Holder{
		public ImageView iv;
		public TextView addTime;
		public Button answer;
	}
	
	/**
	 * Gson fills these fields by matching the JSON keys to the field names; add_time holds
	 * seconds.
	 */
	class Model{
		public String username;
		public String attachment;
		public String content;
		public int add_time;
		@Override
		public String toString() {
			return "Model [username=" + username + ", attachment=" + attachment
					+ ", content=" + content + ", add_time=" + add_time + "]";
		}
		
	}
	
	

}
