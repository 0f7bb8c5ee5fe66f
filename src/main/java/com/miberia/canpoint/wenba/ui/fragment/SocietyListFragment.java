/*
 * Shows a paged list of societies fetched as JSON, either filtered by a fixed society type or, in
 * keyword-search mode (search == 2), by a keyword passed to search(). onCreateView builds the
 * list, an optional banner header and the adapter, and outside search mode starts the first load
 * right away. Pull-to-refresh, reaching the list end and search() all go through getData, which
 * resets or advances the shared page counter and builds the request URL. The response callback
 * parses the JSON with Gson, sets the banner image once, replaces or appends the adapter's items,
 * and updates the list's empty and footer state. The adapter keeps its items sorted by activity,
 * highest first, and opens a society screen on tap unless the item is blacklisted.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.SocietyListModel;
import com.miberia.canpoint.wenba.entity.SocietyListModelData;
import com.miberia.canpoint.wenba.ui.SocietyInvitationActivity;
import com.miberia.canpoint.wenba.ui.view.CircleImageView;
import com.miberia.canpoint.wenba.util.Common;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SocietyListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener {

	private SwipeRefreshLayout swipeLayout;
	public SocietyListFragmentListAdapter adapterLV;
	/**
	 * Sent as society_type in the non-search request URL and returned by getPosition.
	 */
	protected int position = 3;
	/**
	 * Stays -1 unless a value is passed in; 2 selects keyword-search mode, which skips the banner
	 * header and the first load and waits for search().
	 */
	private int search =-1;
	private ImageView showPage;
	/**
	 * Makes the banner image load only from the first successful response; reset in onCreateView
	 * so a new view gets the image again.
	 */
	private boolean showPageloaded;
	/**
	 * One-based page index shared by refresh and load-next.
	 */
	private int page;
	private PageListView listView;
	/**
	 * Stays null until search() is called; while it is null in search mode, getData only stops the
	 * refresh spinner.
	 */
	private String keyword;
	public SocietyListFragment(){}
	/**
	 * The value is stored in the arguments as well as the field, so it survives the framework
	 * recreating the fragment through the no-argument constructor.
	 */
	public SocietyListFragment(int search){
		this.search = search;
		Bundle args = new Bundle();
		args.putInt("search", search);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arguments overwrite the field, so the recreated and the directly built fragment end
		// up with the same mode.
		if(getArguments()!=null){
			search = getArguments().getInt("search");
		}
		showPageloaded = false;
		View rootView = inflater.inflate(R.layout.fragment_society_list, container, false);
		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.society_list_swipe_container);
		listView = (PageListView) rootView.findViewById(R.id.society_list_listview_listview);
		listView.setLoadNextListener(this);
		
		// The banner header is added only outside search mode, so showPage stays null in search
		// mode; the callback checks search != 2 before it uses showPage.
		if(search!=2){
			showPage = new ImageView(getActivity());
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			showPage.setLayoutParams(layoutParams);
			showPage.setPadding(0, 8, 0, 0);
			showPage.setAdjustViewBounds(true);
			showPage.setScaleType(ImageView.ScaleType.FIT_XY);
			showPage.setMaxHeight(150);
			showPage.setMinimumHeight(50);
			listView.addHeaderView(showPage);
		}
		adapterLV = new SocietyListFragmentListAdapter(getActivity());
		listView.setAdapter(adapterLV);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		// Loads the first page at once and shows the spinner; in search mode the list stays empty
		// until search() supplies a keyword.
		if(search!=2){
			getData(true);
			swipeLayout.setRefreshing(true);
		}
		return rootView;
	}
	public int getPosition(){
		return position;
	}
	@Override
	public void onLoadNext() {
		getData(false);
	}
	@Override
	public void onRefresh() {
		getData(true);
	}
	/**
	 * With refresh true it requests page 1 and replaces the items; with false it requests the next
	 * page and appends to them.
	 */
	private void getData(final boolean refresh){
		if(search==2&&keyword==null){
			swipeLayout.setRefreshing(false);
			return;
		}
		if(refresh){
			page = 1;
		}else{
			// For example, after a refresh page is 1, so the first onLoadNext requests page 2.
			page++;
		}
		String url;
		if(search==2){
			// The keyword is Base64-encoded with the URL-safe alphabet so it can go in the query
			// string; its bytes use the platform default charset.
			url = String.format("http://zone.example/api/index/society_search?page=%d&guid=%s&keyword=%s",page,MChatApplication.userModel.getGuid(),Base64.encodeToString(keyword.getBytes(),Base64.URL_SAFE));
		}else{
			url = String.format("http://zone.example/api/index/society?page=%d&society_type=%d&guid=%s",page,position,MChatApplication.userModel.getGuid());
		}
		MChatApplication.getInstance().getJsonInfoSmple(url,new VolleyGetJson() {
			@Override
			public void getJson(String json) {
				// The spinner stops on every response, including a null one, before any parsing.
				swipeLayout.setRefreshing(false);
				if(json!=null){
					Gson gson = new Gson();
					SocietyListModel slm = gson.fromJson(json, SocietyListModel.class);
					
					if(slm.status.succeed == 1){
						if(!showPageloaded&&search!=2){
							MChatApplication.getInstance().setImageBitmap(slm.show_page, showPage);
							showPageloaded = true;
						}
						if (refresh) {
							adapterLV.setItems(slm.data);
						} else {
							adapterLV.addItems(slm.data);
						}
						adapterLV.notifyDataSetChanged();
						// A total of 0 marks the list as empty; the empty flag is cleared only on
						// page 1, so appended pages do not toggle it.
						if (slm.status.total == 0) {
							listView.setEmpty(true);
						} else if (page == 1) {
							listView.setEmpty(false);
						}
						// a full page means more may follow
						if (slm.data.size() == 16) {
							listView.setState(LoadingFooter.State.Idle);
						} else {
							listView.setState(LoadingFooter.State.TheEnd);
						}
					}else{
						// A failed status shows a toast and sets the footer to the end state.
						Common.showToast(getActivity(), "获取数据失败");
						listView.setState(LoadingFooter.State.TheEnd);
					}
				}
			}
		});
	}
	/**
	 * Stores the keyword and reloads from page 1, replacing the current items.
	 */
	public void search(String keyword) {
		this.keyword = keyword;
		getData(true);
	}
	
	/**
	 * Holds the rows for the list and re-sorts the whole list by active, highest first, after
	 * every insertion.
	 */
	class SocietyListFragmentListAdapter extends BaseAdapter {
		private Context context;
		private List<SocietyListModelData> data;
		public SocietyListFragmentListAdapter(Context context) {
			this.context = context;
			data = new ArrayList<SocietyListModelData>();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		class ViewHolder {
			CircleImageView society_avatar;
			TextView society_name,member_sum,invitation_sum,active;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.society_listfragment_list_item, parent, false);
				holder.society_avatar = (CircleImageView) convertView.findViewById(R.id.society_listfragment_list_item_avatar);
				holder.society_name =  (TextView) convertView.findViewById(R.id.society_listfragment_list_item_name);
				holder.member_sum = (TextView) convertView.findViewById(R.id.society_listfragment_list_item_member_sum);
				holder.invitation_sum = (TextView) convertView.findViewById(R.id.society_listfragment_list_item_invitation_sum);
				holder.active = (TextView) convertView.findViewById(R.id.society_listfragment_list_item_active);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The click listener is set again on each bind, so a recycled row opens the item it
			// now shows.
			final SocietyListModelData dataItem = data.get(position);
			holder.society_name.setText(dataItem.society_name);
			holder.member_sum.setText("成员:"+dataItem.member_sum);
			holder.invitation_sum.setText("帖子:"+dataItem.invitation_sum);
			// active is cut to an int for display; for example, 12.7 shows as 12.
			holder.active.setText(new StringBuilder().append((int)(dataItem.active)).toString());
			ImageLoader.getInstance().displayImage(dataItem.society_avatar, holder.society_avatar,MChatApplication.options);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only when blacklist is 0 does it open the society screen, passing the item
					// as the Serializable "society" extra together with goto = 1.
					if(dataItem.blacklist==0){
						Intent it = new Intent(getActivity(), SocietyInvitationActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("society", dataItem);
						it.putExtras(bundle);
						it.putExtra("goto", 1);
						getActivity().startActivity(it);
					}else{
						Common.showToast(getActivity(), "您已被加入黑名单");
					}
				}
			});
			return convertView;
		}
		/**
		 * Removes only the first item whose society_id matches, then refreshes the list.
		 */
		public void delItems(String society_id){
			for(int i=0;i<data.size();i++){
				if(data.get(i).society_id.equals(society_id)){
					data.remove(i);
					notifyDataSetChanged();
					break;
				}
			}
		}
		/**
		 * Adds one item, re-sorts and notifies the list itself.
		 */
		public void addItem(SocietyListModelData data){
			this.data.add(data);
			Collections.sort(this.data, new Comparator<SocietyListModelData>() {
				@Override
				public int compare(SocietyListModelData o1, SocietyListModelData o2) {
					double val1 = o1.active, val2 = o2.active;
					// Returns 1 when o1 is less active, so higher activity sorts first; for
					// example, 5.0 against 9.0 gives 1 and places 9.0 ahead. Collections.sort is
					// stable, so equal values keep their insertion order.
					return val1 < val2 ? 1 : (val1 == val2 ? 0 : -1);
				}
			});
			notifyDataSetChanged();
		}
		/**
		 * Unlike addItem, this does not notify the list; getData calls notifyDataSetChanged right
		 * after it.
		 */
		public void setItems(List<SocietyListModelData> data) {
			this.data.clear();
			this.data.addAll(data);
			Collections.sort(this.data, new Comparator<SocietyListModelData>() {
				@Override
				public int compare(SocietyListModelData o1, SocietyListModelData o2) {
					double val1 = o1.active, val2 = o2.active;
					return val1 < val2 ? 1 : (val1 == val2 ? 0 : -1);
				}
			});
		}
		/**
		 * The new page is merged in and the whole list is re-sorted, so new items can land between
		 * earlier ones instead of at the end.
		 */
		public void addItems(List<SocietyListModelData> data) {
			this.data.addAll(data);
			Collections.sort(this.data, new Comparator<SocietyListModelData>() {
				@Override
				public int compare(SocietyListModelData o1, SocietyListModelData o2) {
					double val1 = o1.active, val2 = o2.active;
					return val1 < val2 ? 1 : (val1 == val2 ? 0 : -1);
				}
			});
		}
	}
}
