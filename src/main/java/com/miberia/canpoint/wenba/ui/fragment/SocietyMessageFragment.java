/*
 * Shows the current user's society notices in a paged, pull-to-refresh list with card animations.
 * loadData requests one page of JSON, and its callback replaces or appends rows in MessageAdapter
 * and sets the list's empty flag. Swipe-to-refresh and reaching the list end both go into
 * loadData. Tapping a notice opens SocietyInvitationActivity on either the society or a specific
 * invitation, depending on which ids the notice carries.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.SocietyMessageModel;
import com.miberia.canpoint.wenba.receiver.PushReceiver;
import com.miberia.canpoint.wenba.ui.SocietyInvitationActivity;
import com.miberia.canpoint.wenba.ui.adapter.CardsAnimationAdapter;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.D;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class SocietyMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,OnLoadNextListener {
	private PageListView listview;
	private MessageAdapter adapter;
	private SwipeRefreshLayout swipeLayout;
	private int page;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
		listview = (PageListView) rootView.findViewById(R.id.listview_message);
		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		// Opening the notice list clears pending push notifications.
		PushReceiver.clearNotification(getActivity());
		
		adapter = new MessageAdapter();
		// The plain adapter is wrapped for card animations: the list gets the wrapper, while
		// loadData updates the inner adapter.
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(adapter);
		animationAdapter.setAbsListView(listview);
		listview.setAdapter(animationAdapter);
		listview.setLoadNextListener(this);

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		// Page 1 loads as soon as the view is built.
		loadData(true);
		return rootView;
	}
	public void loadData(final boolean refresh){
		// A refresh restarts at page 1, while load-next advances one page before the request is
		// sent.
		if(refresh){
			page = 1;
		}else{
			page++;
		}
		String url = String.format("http://zone.example/api/index/societyNotice/?guid=%s&page=%d",MChatApplication.userModel.getGuid(),page);
		
		MChatApplication.getInstance().getJsonInfoSmple(url, new VolleyGetJson() {
			@Override
			public void getJson(String json) {
				swipeLayout.setRefreshing(false);
				// The footer is set to TheEnd on every response, before the body is checked.
				listview.setState(LoadingFooter.State.TheEnd);
				if(json!=null){
					Gson gson = new Gson();
					SocietyMessageModel smm = gson.fromJson(json, SocietyMessageModel.class);
					D.p("SocietyMessageModel==>"+smm);
					// A null body, a null parse result or a succeed value other than 1 falls
					// through to the empty view below.
					if(smm!=null&&smm.status.succeed==1){
						// A total of 0 shows the empty view and returns without touching the
						// adapter, so rows already shown stay in it.
						if (smm.status.total == 0) {
							listview.setEmpty(true);
							return;
						}
						listview.setEmpty(false);
						// A refresh replaces the rows; a later page is appended after them
						// unsorted, in server order.
						if(refresh){
							adapter.setItem(smm.data);
						}else{
							adapter.addItem(smm.data);
						}
						return;
					}
				}
				listview.setEmpty(true);
			}
		});
	}
	
	@Override
	public void onLoadNext() {
		loadData(false);
	}
	@Override
	public void onRefresh() {
		loadData(true);
	}
	class Holder {
		/**
		 * View cache for one notice row, kept in the row's tag.
		 */
		TextView message, time;
	}
	
	private class MessageAdapter extends BaseAdapter {
		/**
		 * Rows in display order; both setters notify the list.
		 */
		private List<SocietyMessageModel.MessageData> lsmm;

		public MessageAdapter() {
			lsmm = new ArrayList<SocietyMessageModel.MessageData>();
		}
		/**
		 * Clears first and then reuses addItem, so the list is notified only once.
		 */
		public void setItem(List<SocietyMessageModel.MessageData> lsmm) {
			this.lsmm.clear();
			addItem(lsmm);
		}
		public void addItem(List<SocietyMessageModel.MessageData> lsmm) {
			this.lsmm.addAll(lsmm);
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return lsmm.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cell_message, parent, false);
				holder.message = (TextView) convertView.findViewById(R.id.textview_title);
				holder.time = (TextView) convertView.findViewById(R.id.textview_time);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.message.setText(lsmm.get(position).message);
			holder.message.setTextColor(MChatApplication.mContext.getResources().getColor(R.color.gray_dark));
			// time is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
			// since a value such as 1,700,000,000 × 1000 would overflow an int.
			holder.time.setText(AppTools.getDateTimeString(lsmm.get(position).time*1000L));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the row by its bound position at tap time, and society ids take
					// precedence. If both society ids are present, the society opens with goto 1.
					// Otherwise, if both invitation ids are present, that invitation opens with
					// goto 2 plus at_data. If neither holds, the tap does nothing.
					if(lsmm.get(position).society_data.society_id!=null&&lsmm.get(position).society_data.society_guid!=null) {
						Intent it = new Intent(getActivity(), SocietyInvitationActivity.class);
						it.putExtra("goto", 1);
						it.putExtra("society", lsmm.get(position).society_data);
						getActivity().startActivity(it);
					}else if(lsmm.get(position).invitation_data.invitation_id!=null&&lsmm.get(position).invitation_data.society_id!=null){
						Intent it = new Intent(getActivity(), SocietyInvitationActivity.class);
						it.putExtra("goto", 2);
						it.putExtra("invitation_data", lsmm.get(position).invitation_data);
						it.putExtra("at_data", lsmm.get(position).at_data);
						getActivity().startActivity(it);
					}
				}
			});
			return convertView;
		}
	}
	
}
