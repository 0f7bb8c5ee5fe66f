/*
 * Shows one society's posts as a paged, pull-to-refresh list under a header with the society's
 * details and a join, apply, cancel or leave button. `setHeaderData` must supply the society
 * before the view is built, because the header and every load read `dataItem`. `getData` sends the
 * page number, the filter in `position` and the custom tag in `selectTag` to the server, fills the
 * adapter and copies the membership state it reports into `dataItem.added`. `joinSociety` posts a
 * membership change and then moves `dataItem.added` to its next state. After a load or a join,
 * `societyAdd` redraws the header button and the publish button from `dataItem.added`.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.SocietyInvitationListData;
import com.miberia.canpoint.wenba.entity.SocietyInvitationListModel;
import com.miberia.canpoint.wenba.entity.SocietyListModelData;
import com.miberia.canpoint.wenba.entity.SocietyVoteModel;
import com.miberia.canpoint.wenba.entity.SocietyVoteModel.Option;
import com.miberia.canpoint.wenba.gif.MyTextViewEx;
import com.miberia.canpoint.wenba.ui.AnswerImageViewActivity;
import com.miberia.canpoint.wenba.ui.PublishSocietyActivity;
import com.miberia.canpoint.wenba.ui.SocietyInvitationActivity;
import com.miberia.canpoint.wenba.ui.view.CircleImageView;
import com.miberia.canpoint.wenba.ui.view.MProgress;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.DensityUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the swipe layout's refresh listener, which reloads page 1, and as the list's load-next
 * listener, which loads the following page.
 */
public class SocietyInvitationListFragment extends Fragment implements OnRefreshListener, OnLoadNextListener {

	private LayoutInflater layoutInflater;
	private SwipeRefreshLayout swipeLayout;
	private PageListView listView;
	private SocietyInvitationActivityAdapter adapterLV;
	/**
	 * One-based page number of the last request: set to 1 on refresh and raised by one on each
	 * load-next, before the request is sent.
	 */
	private int page;
	/**
	 * Sent as invitation_type. The filter buttons do not use their own order: buttons 0, 1, 2 and
	 * 3 set 0, 2, 3 and 1, and `convert` maps these back to the labels.
	 */
	private int position = 0;
	private RelativeLayout asiw;
	private LinearLayout.LayoutParams asiwLP;
	private RelativeLayout rightMenu;
	/**
	 * Read only by `coverGone`. When true, `coverGone` clears it and slides the content back.
	 */
	private boolean isRightMenu = false;
	private LinearLayout menuContent;
	private TextView publish;
	private TextView title;
	private LinearLayout type;
	private View cover;
	private LinearLayout customOpt;
	private TextView customOptTv;
	/**
	 * Built once by `addCustomOpt`. Entry 0 is the "全部" item with an empty id, and `getItemL`
	 * fills each entry's `tv` with the row cell made for it.
	 */
	private List<CustomItem> ciList;
	/**
	 * Compared with `dataItem.jion_type`. A society of type 0 needs an application with a message,
	 * and type 1 is joined directly.
	 */
	private static final int ADD_APPLY = 0;
	private static final int ADD_UNAPPLY = 1;
	/**
	 * Count of filter buttons, and also the number of custom tag cells in each row.
	 */
	private static final int LABEL_NUM = 4;
	/**
	 * Id of the chosen custom tag, sent as custom_option. Null or empty is sent as "0".
	 */
	private String selectTag;
	/**
	 * Label of the chosen custom tag. It prefixes the title unless it is "全部" or empty.
	 */
	private String selectedStr;
	
	/**
	 * Last non-empty custom option map from the server, handed to the publish screen.
	 */
	private Map<String, String> customOption;
	
	private TextView invitationType [] = new TextView[LABEL_NUM];
	/**
	 * Labels of the four filter buttons, padded with spaces. `convert` trims them for the title.
	 */
	private static final String titleContent[] = {"   \u5168\u90E8   ", "   \u7CBE\u534E   ", "\u6211\u5173\u6CE8\u7684", "\u6700\u65B0\u56DE\u590D"};
	
	/**
	 * Ties a custom tag's label and id to the row cell created for it.
	 */
	class CustomItem{
		LinearLayout tv;
		String title;
		String id;
		public CustomItem(LinearLayout tv, String title, String id){
			this.tv = tv;
			this.title = title;
			this.id = id;
		}
	}

	/**
	 * Clears the tag selection each time the view is built. `init` binds the views and starts the
	 * first load, and only then are the adapter and the header attached.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		selectTag = null;
		selectedStr = "";
		layoutInflater = getActivity().getLayoutInflater();
		View rootView = inflater.inflate(R.layout.fragment_society_invitation_list, container, false);
		init(rootView);
		adapterLV = new SocietyInvitationActivityAdapter(getActivity());
		listView.setAdapter(adapterLV);
		addListViewHeader();
		return rootView;
	}

	/**
	 * Society shown in the header. Its `added` field holds the membership state (0 not a member, 2
	 * application pending, 1 member) and is changed in place by `setHeaderData`, `getData` and
	 * `joinSociety`.
	 */
	private SocietyListModelData dataItem;
	/**
	 * Must run before `onCreateView`, because `addListViewHeader` reads `dataItem` directly and
	 * `getData` does nothing while it is null. The society's owner is always treated as a member.
	 */
	public void setHeaderData(SocietyListModelData dataItem){
		this.dataItem = dataItem;
		if(isProprieter()){
			this.dataItem.added = 1;
		}
	}
	
	/**
	 * Header button. Its label and visibility follow `dataItem.added`, set by `societyAdd`.
	 */
	private TextView added;
	/**
	 * Fills the header from `dataItem` and wires the membership button. For the owner the button
	 * is hidden and publishing is enabled. Otherwise a tap is ignored for tourist logins, and then
	 * the action is chosen from `jion_type` and `added`.
	 */
	private void addListViewHeader(){
		View headView = (View) getActivity().getLayoutInflater().inflate(R.layout.head_society_invitation, null);
		CircleImageView society_avatar = (CircleImageView) headView.findViewById(R.id.head_society_avatar);
		TextView society_name = (TextView) headView.findViewById(R.id.head_society_name);
		TextView invitation_sum = (TextView) headView.findViewById(R.id.head_society_invitation_sum);
		TextView member_sum = (TextView) headView.findViewById(R.id.head_society_member_sum);
		added = (TextView) headView.findViewById(R.id.head_society_added);

		MChatApplication.getInstance().setImageBitmap(dataItem.society_avatar, society_avatar);
		society_name.setText(dataItem.society_name);
		invitation_sum.setText("帖子："+dataItem.invitation_sum);
		member_sum.setText("成员："+dataItem.member_sum);
		if((null!=dataItem)&&(null!=dataItem.society_guid)&&dataItem.society_guid.equals(MChatApplication.userModel.getGuid())){
			added.setVisibility(View.GONE);
			added.setClickable(false);
			setPublishState(1);
		}else {
			added.setVisibility(View.VISIBLE);
			added.setClickable(true);
		}
		added.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppTools.isTouristLogin(getActivity()))
					return;
				// This branch must come first. It catches non-members of an application-only
				// society, so the next branch's added == 0 case is reached only by societies that
				// can be joined directly.
				if(dataItem.jion_type == 0 && dataItem.added == 0){
					View view = getActivity().getLayoutInflater().inflate(R.layout.aply_message, null);
					Builder builder = new AlertDialog.Builder(getActivity());
					builder.setView(view);
					// Kept in a field so that a successful application response in `joinSociety`
					// can dismiss it.
					dialog = builder.create();
					dialog.show();
					Button close = (Button) view.findViewById(R.id.aply_close);
					Button cancle = (Button) view.findViewById(R.id.aply_cancle);
					Button submit = (Button) view.findViewById(R.id.aply_submit);
					final EditText message = (EditText) view.findViewById(R.id.aply_message);
					close.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					cancle.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					submit.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							// Sends join_type 2 with the typed message. The dialog stays open and
							// is closed only when the server reports success.
							joinSociety(2, message.getText().toString());
						}
					});
				}else if(dataItem.added == 1 || dataItem.added == 0){
					new AlertDialog.Builder(getActivity())
					.setMessage(dataItem.added == 1 ? "确定退出学社吗？" : "确定加入学社吗？")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// `added` is read again when "是" is tapped. A member sends 4 to leave
							// and a non-member sends 1 to join directly.
							joinSociety(dataItem.added == 1 ? 4 : 1, null);
						}
					}).setNegativeButton("否", null)
					.show();
				}else if(dataItem.added == 2){
					// A pending application is cancelled with join_type 3, with no confirmation.
					joinSociety(3, null);
				}
			}
		});
		listView.addHeaderView(headView);
	}
	
	private Dialog dialog;

	/**
	 * Local values of `dataItem.added`. The server's society_added uses a different numbering,
	 * which `getData` translates.
	 */
	private static final int UNADDED = 0;
	private static final int ADDING = 2;
	private static final int ADDED = 1;
	
	
	/**
	 * Binds the views and wires the filter dropdown, the title, back, publish and exit. It gives
	 * the content wrapper its full width, then shows the refresh spinner and requests page 1.
	 */
	private void init(View rootView) {
		type = (LinearLayout) rootView.findViewById(R.id.activity_society_invitation_type);
		cover = rootView.findViewById(R.id.activity_society_invitation_cover);
		customOpt = (LinearLayout) rootView.findViewById(R.id.custom_opt);
		customOptTv = (TextView) rootView.findViewById(R.id.custom_opt_title);
		
		invitationType[0] = (TextView) rootView.findViewById(R.id.invitation_pop_item1);
		invitationType[0].setText(titleContent[0]);
		
		invitationType[1] = (TextView) rootView.findViewById(R.id.invitation_pop_item2);
		invitationType[1].setText(titleContent[1]);
		
		invitationType[2] = (TextView) rootView.findViewById(R.id.invitation_pop_item3);
		invitationType[2].setText(titleContent[2]);

		invitationType[3] = (TextView) rootView.findViewById(R.id.invitation_pop_item4);
		invitationType[3].setText(titleContent[3]);
		
		// Every filter button follows the same steps: store its invitation type, highlight itself,
		// reload page 1, rebuild the title and close the dropdown.
		invitationType[0].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 0;
				invitationTypeSelected((TextView) v);
				getData(true);
				title.setText((selectedStr.equals("全部") ? "" : selectedStr + " ") + convert());
				coverGone();
			}
		});
		invitationType[1].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 2;
				invitationTypeSelected((TextView) v);
				getData(true);
				title.setText((selectedStr.equals("全部") ? "" : selectedStr + " ") + convert());
				coverGone();
			}
		});
		invitationType[2].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 3;
				invitationTypeSelected((TextView) v);
				getData(true);
				title.setText((selectedStr.equals("全部") ? "" : selectedStr + " ") + convert());
				coverGone();
			}
		});
		invitationType[3].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 1;
				invitationTypeSelected((TextView) v);
				getData(true);
				title.setText((selectedStr.equals("全部") ? "" : selectedStr + " ") + convert());
				coverGone();
			}
		});
		// Starts with the first button highlighted, which matches `position` 0.
		invitationTypeSelected(invitationType[0]);
		
		exitSi = (TextView) rootView.findViewById(R.id.exit_si);
		TextView back = (TextView) rootView.findViewById(R.id.title_layout_society_back);
		RelativeLayout backR = (RelativeLayout) rootView.findViewById(R.id.title_layout_society_back_wrap);
		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_society_invitation_container);
		listView = (PageListView) rootView.findViewById(R.id.activity_society_invitation_listview);
		listView.setFooterImage(R.drawable.empty_society);
		title = (TextView) rootView.findViewById(R.id.title_layout_society_title);
		publish = (TextView) rootView.findViewById(R.id.title_layout_society_right);
		

		// `setCompoundDrawables` draws the drawable inside its current bounds, so the bounds are
		// set to the drawable's minimum size first.
		Drawable drawable = getActivity().getResources().getDrawable(R.drawable.arrow_down_white);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		title.setCompoundDrawablePadding(DensityUtil.dpTopx(getActivity(),5));
		title.setCompoundDrawables(null,null,drawable,null);
		// `selectedStr` is still empty here, so the title is just the trimmed label for the
		// current filter.
		title.setText((selectedStr.equals("全部") ? "" : selectedStr + " ") + convert());
		publish.setVisibility(View.VISIBLE);
		publish.setTextColor(getResources().getColor(R.color.title_bg_color));
		publish.setText("去发布");
		// When no society was supplied, the publish button keeps the look set just above.
		if(null!=dataItem){
			setPublishState(dataItem.added);
		}
		listView.setLoadNextListener(this);
		
		// The wrapper is fixed to the screen width so that its leftMargin can be animated by
		// `showRightMenuAsyncTask` while the right menu, `MENU_WIDTH` pixels wide, sits beside it.
		asiw = (RelativeLayout) rootView.findViewById(R.id.activity_society_invitation_wapper);
		asiwLP = (LinearLayout.LayoutParams) asiw.getLayoutParams();
		asiwLP.width = getResources().getDisplayMetrics().widthPixels;
		asiw.setLayoutParams(asiwLP);
		
		rightMenu = (RelativeLayout) rootView.findViewById(R.id.rightMenu);
		rightMenu.setLayoutParams(new LinearLayout.LayoutParams(MENU_WIDTH, LayoutParams.MATCH_PARENT));
		
		menuContent = (LinearLayout) rootView.findViewById(R.id.menu_content);
		
		
		// Always sends join_type 4 (leave) after confirmation, whatever the current membership
		// state.
		exitSi.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getActivity())
				.setMessage("确定退出学社吗？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						joinSociety(4, null);
					}
				}).setNegativeButton("否", null)
				.show();
			}
		});
		
		// Passes the society id and a one-element list that wraps `customOption`. That element is
		// null if the server has not yet returned custom options.
		publish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), PublishSocietyActivity.class);
				it.putExtra("society_id", dataItem.society_id);
				List<Map<String, String>> lm = new ArrayList<Map<String, String>>();
				lm.add(customOption);
				it.putExtra("custom", (Serializable)lm);
				getActivity().startActivity(it);
			}
		});
		// Both back views cast the host to `SocietyInvitationActivity`, so the fragment must be
		// hosted there.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((SocietyInvitationActivity) getActivity()).popFragment(1);
			}
		});
		backR.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((SocietyInvitationActivity) getActivity()).popFragment(1);
			}
		});
		// Toggles the filter dropdown and the cover behind it. A tap on the cover closes both
		// through `coverGone`.
		title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type.isShown()) {
					coverGone();
				} else {
					type.setVisibility(View.VISIBLE);
					cover.setVisibility(View.VISIBLE);
					cover.setClickable(true);
				}
			}
		});
		cover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				coverGone();
			}
		});
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

		// The spinner is turned on by hand for this load made from code. The response callback
		// turns it off.
		swipeLayout.setRefreshing(true);
        getData(true);
	}

	private TextView exitSi;
	
	/**
	 * Inverse of the filter buttons' mapping: position 0, 1, 2 and 3 give labels 0, 3, 1 and 2.
	 * For example, the second button stores 2, which maps back to `titleContent[1]`, and the label
	 * is returned without its padding.
	 */
	private String convert(){
		String str = null;
		switch (position) {
		case 0:
			str = titleContent[0];
			break;
		case 1:
			str = titleContent[3];
			break;
		case 2:
			str = titleContent[1];
			break;
		case 3:
			str = titleContent[2];
			break;

		default:
			break;
		}
		return str.trim();
	}
	
	/**
	 * `PublishSocietyActivity.isPublish` is a static flag. If it is set on return, the list
	 * reloads page 1 and the flag is cleared, so each publish causes one reload.
	 */
	@Override 
	public void onStart() {
	   super.onStart();
	   if (PublishSocietyActivity.isPublish) {
		   getData(true);
		   PublishSocietyActivity.isPublish = false;
	   }
	}
	
	/**
	 * Only `ADDED` enables publishing. Every other state, a pending application included, disables
	 * it.
	 */
	private void setPublishState(int type){
		if(type == ADDED){
			publish.setEnabled(true);
			publish.setBackgroundResource(R.drawable.gray_btn_normal);
			publish.setTextColor(Color.parseColor("#2cc3c7"));
		}else {
			publish.setEnabled(false);
			publish.setBackgroundResource(R.drawable.rectangle_gray);
			publish.setTextColor(getResources().getColor(R.color.title_bg_color));
		}
	}
	
	/**
	 * Redraws the header button for a membership state. The owner check comes first and hides the
	 * button. For non-members the label depends on the join type: direct join or apply. A state
	 * other than 0, 1 or 2 leaves the button unchanged.
	 */
	private void societyAdd(int addedType, int joinType){
		if((null!=dataItem)&&(null!=dataItem.society_guid)&&dataItem.society_guid.equals(MChatApplication.userModel.getGuid())){
			added.setVisibility(View.GONE);
			added.setClickable(false);
			setPublishState(ADDED);
		}else if(addedType == UNADDED){
			added.setVisibility(View.VISIBLE);
			added.setClickable(true);
			if(joinType == ADD_UNAPPLY){
				added.setText("  加  入  ");
			}else {
				added.setText("申请加入");
			}
			setPublishState(0);
		}else if(addedType == ADDING){
			added.setVisibility(View.VISIBLE);
			added.setClickable(true);
			added.setText("取消申请");
			setPublishState(0);
		}else if(addedType == ADDED){
			added.setVisibility(View.VISIBLE);
			added.setClickable(true);
			added.setText("退出学社");
			setPublishState(ADDED);
		}
	}
	
	/**
	 * Closes the open overlay, if any, and reports whether it did. The dropdown takes priority
	 * over the right menu, and false means nothing was open.
	 */
	public boolean coverGone() {
		if (type != null && type.isShown()) {
			type.setVisibility(View.GONE);
			cover.setVisibility(View.GONE);
			cover.setClickable(false);
		}else if(isRightMenu){
			isRightMenu = false;
			// A positive step moves the leftMargin up toward 0, sliding the content back over the
			// menu.
			new showRightMenuAsyncTask().execute(MENU_SPEED);
		}else{
			return false;
		}
		return true;
	}
	
	/**
	 * Posts a membership change. The codes its callers use are 1 join, 2 apply with message, 3
	 * cancel application and 4 leave. The button is disabled until a response arrives, so repeated
	 * taps send no duplicates.
	 */
	private void joinSociety(int applyAdd, String message){
		added.setClickable(false);
		Map<String, String> postRequest = new HashMap<String, String>();
		postRequest.put("guid", MChatApplication.userModel.getGuid());
		postRequest.put("join_type", String.valueOf(applyAdd));
		postRequest.put("society_id", dataItem.society_id);
		if(message!=null)
			postRequest.put("msg", message);
		MChatApplication.getInstance().getJsonInfo("http://zone.example/api/index/applyjoin", "POST", postRequest, new VolleyGetJson() {
			
			@Override
			public void getJson(String str) {
				swipeLayout.setRefreshing(false);
				if (str != null) {
					JSONObject json;
					try {
						json = new JSONObject(str);
						int succeed = json.getJSONObject("status").getInt("succeed");
						String message = json.getJSONObject("status").getString("message");
						// On success the new state is chosen from the state before the request,
						// not from the code sent. For example, added 0 with jion_type 1 becomes 1,
						// added 0 with jion_type 0 becomes 2, added 2 becomes 0 and added 1
						// becomes 0.
						if (succeed == 1) {
							if(dataItem.added == UNADDED && dataItem.jion_type == ADD_UNAPPLY){
								Common.showToast(getActivity(), "加入成功");
								// Keeps the third tab's society list in step: a joined society is
								// added there and a society that was left is removed by id. This
								// is skipped while that tab's adapter is null.
								if (((SocietyListFragment3) (SocietyFragmentTab.getinstance().slf[2])).adapterLV != null)
									((SocietyListFragment3) (SocietyFragmentTab.getinstance().slf[2])).adapterLV.addItem(dataItem);
								dataItem.added = 1;
							}else if (dataItem.added == UNADDED && dataItem.jion_type == ADD_APPLY) {
								if(dialog != null)
									dialog.dismiss();
								Common.showToast(getActivity(), "申请成功");
								dataItem.added = 2;
							}else if (dataItem.added == ADDING) {
								Common.showToast(getActivity(), "取消申请成功");
								dataItem.added = 0;
							}else if (dataItem.added == ADDED) {
								Common.showToast(getActivity(), "退出成功");
								if (((SocietyListFragment3) (SocietyFragmentTab.getinstance().slf[2])).adapterLV != null)
									((SocietyListFragment3) (SocietyFragmentTab.getinstance().slf[2])).adapterLV.delItems(dataItem.society_id);
								dataItem.added = 0;
							}
							societyAdd(dataItem.added, dataItem.jion_type);
						} else {
							// Shows the server's message when it has one, otherwise a general
							// failure text.
							if(null != message && !message.isEmpty())
								Common.showToast(getActivity(), message);
							else
								Common.showToast(getActivity(), "加入失败 请稍后再试");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}				
				}
				// Outside the try block, so the button is enabled again after a null body or a
				// JSON error too.
				added.setClickable(true);
			}
		}, null);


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
	 * Does nothing until `setHeaderData` has supplied a society. For example, a refresh with the
	 * second filter and no tag requests page=1, invitation_type=2 and custom_option=0, with the
	 * guid sent as "0" when the user has none.
	 */
	private void getData(boolean refresh) {
		if (dataItem == null)
			return;
		if (refresh) {
			page = 1;
		} else {
			page = page + 1;
		}
		String url = String.format("http://zone.example/api/index/societyinfo?page=%d&invitation_type=%d&guid=%s&society_id=%s&custom_option=%s",
				page, position, MChatApplication.userModel.getGuid()==null?"0":MChatApplication.userModel.getGuid(), dataItem.society_id, TextUtils.isEmpty(selectTag) ? "0" : selectTag);
		MChatApplication.getInstance().getJsonInfoSmple(url, new VolleyGetJson() {

			@Override
			public void getJson(String str) {
				swipeLayout.setRefreshing(false);
				if (str != null) {
					Gson gson = new Gson();
					SocietyInvitationListModel silm = gson.fromJson(str, SocietyInvitationListModel.class);
					// A null body only stops the spinner. A body that parses to null or reports
					// failure shows a toast and leaves the list unchanged.
					if ((null == silm) || (silm.status.succeed != 1)) {
						Common.showToast(getActivity(), "获取数据失败");
						return;
					}
					// Translates the server numbering into local states: server 2 means member
					// (1), server 0 means not a member (0) and server 1 means pending (2). Other
					// values keep the current state, and the owner override is applied afterwards.
					if(silm.society_added == 2){
						dataItem.added = 1;
					}else if(silm.society_added == 0){
						dataItem.added = 0;
					}else if(silm.society_added == 1){
						dataItem.added = 2;
					}
					if(isProprieter()){
						dataItem.added = 1;
					}
					
					societyAdd(dataItem.added, dataItem.jion_type);
					// A refresh replaces the items and a load-next appends them. The adapter does
					// not notify the list itself, hence the call that follows.
					if (refresh) {
						adapterLV.setItems(silm.data);
					} else {
						adapterLV.addItems(silm.data);
					}
					adapterLV.notifyDataSetChanged();
					// A total of 0 shows the empty footer image. A page 1 with items clears it,
					// and later pages leave it alone.
					if (silm.status.total==0) {
						listView.setEmpty(true);
					} else if (page == 1) {
						listView.setEmpty(false);
					}
					// A full page of 16 items means more may follow, so the footer stays Idle and
					// allows the next load. For example, 16 items keep Idle and 7 items set
					// TheEnd. A last page of exactly 16 is followed by one more request that
					// returns fewer items.
					if (silm.data.size() == 16) {
						listView.setState(LoadingFooter.State.Idle);
					} else {
						listView.setState(LoadingFooter.State.TheEnd);
					}
					
					// The tag row is built only on the first non-empty map, because `addCustomOpt`
					// returns early once `ciList` exists. `customOption` is replaced on every such
					// response.
					if(null != silm.custom_option && silm.custom_option.size() > 0){
						addCustomOpt(silm.custom_option);
						customOption = silm.custom_option;
					}else {
						customOpt.setVisibility(View.GONE);
						customOptTv.setVisibility(View.GONE);
					}

				}
			}
		});
	}

	public void getOneData(String shareId) {
	}

	/**
	 * `index` counts within the adapter's own list, where the header view is not counted. An index
	 * past the end is ignored.
	 */
	public void updateData(SocietyInvitationListData sil, int index){
		if (null != adapterLV) {
			adapterLV.updateData(sil, index);
		}
	}
	
	/**
	 * True when the current user's guid equals the society's guid. Such a user is forced to member
	 * state wherever this is checked.
	 */
	private boolean isProprieter(){
		return null != dataItem && null != dataItem.society_guid && dataItem.society_guid.equals(MChatApplication.userModel.getGuid()) ? true : false;
	}
	
	/**
	 * Builds the custom tag rows once. The leading "全部" item has an empty id, so choosing it sends
	 * custom_option 0. Tags follow in the map's iteration order, LABEL_NUM to a row: for example,
	 * a map of five tags gives six items, laid out as rows of four and two.
	 */
	private void addCustomOpt(Map<String, String> map){
		if(ciList == null){
			customOpt.setVisibility(View.VISIBLE);
			customOptTv.setVisibility(View.VISIBLE);
			ciList = new ArrayList<SocietyInvitationListFragment.CustomItem>();
			ciList.add(new CustomItem(null, "全部", ""));
			for(Entry<String, String> entry : map.entrySet()){
				ciList.add(new CustomItem(null, entry.getValue(), entry.getKey()));
			}
			customOpt.removeAllViews();
			for(int i = 0; i < ciList.size(); i += LABEL_NUM){
				if(i%LABEL_NUM == 0){
					customOpt.addView(getItemL(i));
				}
			}
			((TextView)ciList.get(0).tv.getChildAt(0)).setTextColor(0xffffffff);
			ciList.get(0).tv.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			selectTag = ciList.get(0).id;
			selectedStr = ciList.get(0).title;
			title.setText((selectedStr.equals("全部") ? "" : selectedStr + " ") + convert());
		}
	}
	
	/**
	 * Matches by reference. The given button is highlighted and the other three are reset.
	 */
	private void invitationTypeSelected(TextView v){
		for(int i = 0; i < invitationType.length; i++){
			if(v == invitationType[i]){
				invitationType[i].setTextColor(0xffffffff);
				invitationType[i].setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			}else {
				invitationType[i].setTextColor(0xff000000);
				invitationType[i].setBackgroundColor(0xffffffff);
			}
			
		}
	}
	
	/**
	 * Builds one row holding the items from `index` up to LABEL_NUM of them, stopping at the end
	 * of `ciList`. Every cell in the row shares the same layout params object.
	 */
	private LinearLayout getItemL(int index){
		LinearLayout.LayoutParams llItem = new LinearLayout.LayoutParams(DensityUtil.dpTopx(getActivity(), DensityUtil.screenWidth(getActivity())/LABEL_NUM), LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpTopx(getActivity(), 30));
		LinearLayout.LayoutParams lltv = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout itemL = new LinearLayout(getActivity());
		itemL.setOrientation(LinearLayout.HORIZONTAL);
		itemL.setLayoutParams(ll);
		for(int i = 0; i < LABEL_NUM && index + i < ciList.size(); i++){
			LinearLayout itemLi = new LinearLayout(getActivity());
			llItem.gravity=0x00000011;
			itemLi.setLayoutParams(llItem);
			final TextView tv = new TextView(getActivity());
			tv.setLayoutParams(lltv);
			tv.setSingleLine(true);
			tv.setGravity(0x00000011);
			tv.setBackgroundColor(0xffffffff);
			tv.setTextColor(0xff000000);
			tv.setText(ciList.get(index + i).title);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			itemLi.setTag(R.id.tag_key, ciList.get(index + i).id);
			itemLi.setTag(R.id.tag_tv, ciList.get(index + i).title);
			// Records the tapped tag and recolours the cells by comparing each item's cell with
			// the tapped view. It does not reload: the new tag takes effect on the next `getData`,
			// such as a filter tap or a pull to refresh.
			itemLi.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					selectTag = (String)v.getTag(R.id.tag_key);
					selectedStr = (String)v.getTag(R.id.tag_tv);
					for(CustomItem ci : ciList){
						if(ci.tv == v){
							ci.tv.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.title_bg_color));
							((TextView)ci.tv.getChildAt(0)).setTextColor(0xffffffff);
						}else {
							ci.tv.getChildAt(0).setBackgroundColor(0xffffffff);
							((TextView)ci.tv.getChildAt(0)).setTextColor(0xff000000);
						}
					}
				}
			});
			itemLi.addView(tv);
			itemL.addView(itemLi);
			itemL.setClickable(false);
			// Links the cell back to its item, so the click handler and `addCustomOpt` can
			// recolour its single TextView child.
			ciList.get(index + i).tv = itemLi;
		}
		
		return itemL;
	}

	/**
	 * Holds the posts for the list. `getItem` and `getItemId` return fixed values, and rows are
	 * bound straight from `data` by position.
	 */
	class SocietyInvitationActivityAdapter extends BaseAdapter {
		private Context context;
		private List<SocietyInvitationListData> data;

		public SocietyInvitationActivityAdapter(Context context) {
			this.context = context;
			this.data = new ArrayList<SocietyInvitationListData>();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		/**
		 * Copies the given entries into the adapter's own list, so later changes to the caller's
		 * list do not affect it.
		 */
		public void setItems(final List<SocietyInvitationListData> data) {
			this.data.clear();
			this.data.addAll(data);
		}

		public void addItems(final List<SocietyInvitationListData> data) {
			this.data.addAll(data);
		}

		/**
		 * Replaces one post and redraws at once. Unlike the two methods above, it notifies the
		 * list itself.
		 */
		public void updateData(SocietyInvitationListData sil, int index){
			if(data.size() > index){
				data.set(index, sil);
				notifyDataSetChanged();
			}
		}
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses row views through the ViewHolder kept in the view's tag. Because rows are
		 * recycled, each branch below sets every visibility and listener it touches, so nothing
		 * carries over from an earlier post.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// The array must exist before `init` fills its three slots.
				holder.imageViews = new ImageView[3];
				convertView = layoutInflater.inflate(R.layout.society_invitation_listitem, parent, false);
				init(convertView, holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ViewHolder mholder = holder;
			final SocietyInvitationListData dataItem = data.get(position);
			holder.user_name.setText(dataItem.user_name + (TextUtils.isEmpty(dataItem.title) ? "" : "  (" + dataItem.title + ")"));
			holder.add_time.setText(AppTools.getValue(dataItem.add_time));
			
			SpannableStringBuilder builder = new SpannableStringBuilder("回复：" + dataItem.reply_sum);
	        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff50ccb6"));
	        // Colours only the first two characters of the reply label, not the count.
	        builder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.reply_sum.setText(builder);
			holder.praise_sum_tv.setText(dataItem.praise_sum + "");
			if(dataItem.stick == 1)
				holder.stick.setVisibility(View.VISIBLE);
			else
				holder.stick.setVisibility(View.GONE);
			if(dataItem.cream == 1)
				holder.cream.setVisibility(View.VISIBLE);
			else
				holder.cream.setVisibility(View.GONE);
			
			MChatApplication.getInstance().setImageBitmap(dataItem.avatar_file, holder.society_avatar);
			
			// A post with a vote title shows the compact vote card. The full vote panel,
			// `vcontainer`, stays hidden in both branches.
			if(null != dataItem.vote && null != dataItem.vote.vote_title){
				holder.vhcontainer.setVisibility(View.VISIBLE);
				holder.vcontainer.setVisibility(View.GONE);
				if(dataItem.vote.voted == 0){
					holder.vhexamine.setText("马上投票");
				}else {
					holder.vhexamine.setText("查看结果");
				}
				holder.vhtitle.setText(dataItem.vote.vote_title);
				holder.vhinfo.setText(dataItem.vote.vote_explain);
				
				MChatApplication.getInstance().setImageBitmap(dataItem.vote.vote_image, holder.vhhead);
				holder.vhexamine.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						((SocietyInvitationActivity) getActivity()).jumpToInfo(dataItem, SocietyInvitationListFragment.this.dataItem.added == ADDED, SocietyInvitationListFragment.this.dataItem.society_id);
					}
				});
			}else {
				holder.vhcontainer.setVisibility(View.GONE);
				holder.vcontainer.setVisibility(View.GONE);
			}
			
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((SocietyInvitationActivity) getActivity()).jumpToInfo(dataItem, SocietyInvitationListFragment.this.dataItem.added == ADDED, SocietyInvitationListFragment.this.dataItem.society_id);
				}
			});

			// Shows at most the first three attachments. Each thumbnail gets the same width: for a
			// `deviceWidth` of 1080 that is (1080 - 64) / 3 = 338.
			if (dataItem.atta != null && dataItem.atta.size() > 0) {
				holder.imageViewsContainer.setVisibility(View.VISIBLE);
				int c = dataItem.atta.size();
				int width = (MChatApplication.deviceWidth-16-32-10-6)/3;
				for (int i = 0; i < 3; i++) {
					if (i >= c) {
						holder.imageViews[i].setVisibility(View.GONE);
					} else {
						holder.imageViews[i].setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.imageViews[i].getLayoutParams();
						ll.width = width;
						holder.imageViews[i].setLayoutParams(ll);

						ImageLoader.getInstance().displayImage(dataItem.atta.get(i), holder.imageViews[i], MChatApplication.options);
						// The final copy of the loop index lets each click open the image that was
						// tapped.
						final int j = i;
						holder.imageViews[i].setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent in = new Intent(getActivity(), AnswerImageViewActivity.class);
								in.putExtra("image_url", dataItem.atta.get(j));
								in.putExtra("answer", false);
								getActivity().startActivity(in);
							}
						});
					}
				}
			} else {
				holder.imageViewsContainer.setVisibility(View.GONE);
			}
			// Tourists get no response. If `AppTools.praise` returns true for the author's guid, a
			// self-praise toast appears. On success only the shown text becomes `praise_sum` + 1.
			// The post's own count is unchanged, so rebinding the row shows the old number until
			// the next load.
			holder.praise_sum.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!AppTools.isTourist()){
						if(!AppTools.praise(dataItem.guid)){
							String url = "http://zone.example/api/index/prise"+String.format("?prise_id=%s&prise_type=1&prise_guid=%s", dataItem.invitation_id, MChatApplication.userModel.getGuid());
							MChatApplication.getInstance().getJsonInfoSmple(url, new VolleyGetJson() {
								
								@Override
								public void getJson(String str) {
									if (str != null) {
										JSONObject json;
										try {
											json = new JSONObject(str);
											int succeed = json.getJSONObject("status").getInt("succeed");
											String message = json.getJSONObject("status").getString("message");
											if (succeed == 1) {
												mholder.praise_sum_tv.setText((dataItem.praise_sum + 1) + "");
											}else {
												if(null != message && !message.isEmpty())
													Common.showToast(getActivity(), message);
												else
													Common.showToast(getActivity(), "点赞失败 稍后再试");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}				
									}
								}
							});
						}else {
							Common.showToast(getActivity(), "自己不能赞自己");
						}
					}
				}
			});
			
			// A shared post is inset by 8dp, gets a grey background and shows the share texts.
			// Tapping the card or "查看原文" opens `SocietyInvitationActivity` with goto 3 and the
			// shared id.
			RelativeLayout.LayoutParams rl = (android.widget.RelativeLayout.LayoutParams) holder.siwarp.getLayoutParams();
			if (null!=dataItem.share && !TextUtils.isEmpty(dataItem.share.sharetid)) {
				int margin = DensityUtil.dpTopx(getActivity(), 8);
				rl.setMargins(margin, 0, margin, 0);
				holder.siwarp.setLayoutParams(rl);
				holder.siwarp.setBackgroundColor(Color.parseColor("#f2f2f2"));
				holder.tvurl.setVisibility(View.VISIBLE);
				holder.tvname.setVisibility(View.VISIBLE);
				holder.tvshare.setVisibility(View.VISIBLE);
				holder.tmpView.setVisibility(View.VISIBLE);
				
				String share = "【分享】 " + dataItem.invitation_content;
				SpannableStringBuilder style=new SpannableStringBuilder(share);
				// Colours the four-character bracketed prefix at the start of the share text.
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#EEB422")),0,4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.tvshare.setText(style);
				holder.tvname.setText("分享自:"+dataItem.share.share_username);
				holder.tvurl.setText("查看原文");
				holder.tvurl.setClickable(true);
				
				holder.siwarp.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), SocietyInvitationActivity.class);
						intent.putExtra("goto", 3);
						intent.putExtra("share_id", dataItem.share.sharetid);
						startActivity(intent);
					}
				});
				
				holder.tvurl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), SocietyInvitationActivity.class);
						intent.putExtra("goto", 3);
						intent.putExtra("share_id", dataItem.share.sharetid);
						startActivity(intent);
					}
				});
				holder.invitation_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				String content = dataItem.share.share_content;
				// cut long shared content after the last "]" found around position 24-36
				int cutEnd = Math.min(36, dataItem.share.share_content.length());
				// For example, a 40-character text with "]" at index 5 of substring(24, 36), which
				// is index 29 overall, gives m = 5. The text is cut to substring(0, 30), ending
				// just after that bracket. Texts of 30 characters or fewer are never cut.
				if(dataItem.share.share_content.length()>30 && dataItem.share.share_content.substring(24, cutEnd).lastIndexOf("]")!=-1){
					int m = dataItem.share.share_content.substring(24, cutEnd).lastIndexOf("]");
					content = dataItem.share.share_content.substring(0, 25 + m);
				}
				holder.invitation_content.insertGif(content);
			}else {
				// A plain post resets the inset, makes the background transparent, hides the share
				// texts and opens the post's own detail on tap. Its content is drawn at 16sp
				// instead of 14sp.
				rl.setMargins(0, 0, 0, 0);
				holder.siwarp.setLayoutParams(rl);
				holder.siwarp.setBackgroundColor(Color.parseColor("#00dddddd"));
				holder.siwarp.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						((SocietyInvitationActivity) getActivity()).jumpToInfo(dataItem, SocietyInvitationListFragment.this.dataItem.added == ADDED, SocietyInvitationListFragment.this.dataItem.society_id);
					}
				});
				holder.tvurl.setVisibility(View.GONE);
				holder.tvurl.setClickable(false);
				holder.tvname.setVisibility(View.GONE);
				holder.tvshare.setVisibility(View.GONE);
				holder.tmpView.setVisibility(View.GONE);
				holder.invitation_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				holder.invitation_content.insertGif(dataItem.invitation_content);
			}
			return convertView;
		}

		/**
		 * Runs once for each inflated row. It stores every looked-up view in the holder and
		 * attaches the holder as the row's tag for reuse.
		 */
		private void init(View convertView, ViewHolder holder) {
			holder.society_avatar = (CircleImageView) convertView.findViewById(R.id.society_invitation_listitem_avatar);
			holder.user_name = (TextView) convertView.findViewById(R.id.society_invitation_listitem_author);
			holder.add_time = (TextView) convertView.findViewById(R.id.society_invitation_listitem_time);
			holder.invitation_content = (MyTextViewEx) convertView.findViewById(R.id.society_invitation_listitem_content);
			holder.praise_sum_tv = (TextView) convertView.findViewById(R.id.society_invitation_listitem_praise_tv);
			holder.praise_sum = (LinearLayout) convertView.findViewById(R.id.society_invitation_listitem_praise);
			holder.reply_sum = (TextView) convertView.findViewById(R.id.society_invitation_listitem_reply);
			holder.share = (TextView) convertView.findViewById(R.id.society_invitation_listitem_share);
			holder.stick = (TextView) convertView.findViewById(R.id.society_invitation_listitem_stick);
			holder.cream = (TextView) convertView.findViewById(R.id.society_invitation_listitem_cream);
			holder.imageViewsContainer = (LinearLayout) convertView.findViewById(R.id.society_invitation_listitem_image_content);
			holder.imageViews[0] = (ImageView) convertView.findViewById(R.id.listitem_image_content_imageView1);
			holder.imageViews[1] = (ImageView) convertView.findViewById(R.id.listitem_image_content_imageView2);
			holder.imageViews[2] = (ImageView) convertView.findViewById(R.id.listitem_image_content_imageView3);
			holder.vhtitle = (TextView) convertView.findViewById(R.id.svif_title);
			holder.vhinfo = (TextView) convertView.findViewById(R.id.svif_info);
			holder.vhhead = (ImageView) convertView.findViewById(R.id.svif_head);
			holder.vhexamine = (Button) convertView.findViewById(R.id.svif_examine);
			holder.vhcontainer = (RelativeLayout) convertView.findViewById(R.id.svif_container);
			holder.vcreate = (TextView) convertView.findViewById(R.id.svi_create);
			holder.vdatedue = (TextView) convertView.findViewById(R.id.svi_datedue);
			holder.vinfo = (TextView) convertView.findViewById(R.id.svi_info);
			holder.voptionType = (TextView) convertView.findViewById(R.id.svi_option_type);
			holder.vparticipant = (TextView) convertView.findViewById(R.id.svi_participant);
			holder.vtitle = (TextView) convertView.findViewById(R.id.svi_title);
			holder.vsubmit = (Button) convertView.findViewById(R.id.svi_submit);
			holder.voptionContainer = (LinearLayout) convertView.findViewById(R.id.svi_option_container);
			holder.vvoteContainer = (LinearLayout) convertView.findViewById(R.id.svi_vote_container);
			holder.voptionSelect = (LinearLayout) convertView.findViewById(R.id.svi_option_select);
			holder.vcontainer = (RelativeLayout) convertView.findViewById(R.id.svi_container);
			holder.vradioGroup = (RadioGroup) convertView.findViewById(R.id.svi_option_radio);
			holder.tvurl = (TextView) convertView.findViewById(R.id.society_invitation_url);
			holder.tvname = (TextView) convertView.findViewById(R.id.society_invitation_username);
			holder.tvshare = (TextView) convertView.findViewById(R.id.society_invitation_share_text);
			holder.tmpView = convertView.findViewById(R.id.society_invitation_fill);
			holder.siwarp = (RelativeLayout) convertView.findViewById(R.id.society_invitation_warp);
			convertView.setTag(holder);
		}
		
		/**
		 * `count` holds the total votes over all options and `index` holds this option's own
		 * votes.
		 */
		public class ProgressView{
			MProgress progress;
			TextView viscale;
			int count;
			int index;
		}
		
		/**
		 * Inflates one bar for each option, showing its share of the total. For example, options
		 * with 3 and 1 votes give a total of 4 and show "3(75.0%)" and "1(25.0%)". A total of 0
		 * divides by 1, so every bar shows 0%. It returns null when `options` is null.
		 */
		private List<ProgressView> setVoteProgress(LinearLayout vvoteContainer, List<Option> options){
			List<ProgressView> list = null;
			if(null != options){
				list = new ArrayList<SocietyInvitationListFragment.SocietyInvitationActivityAdapter.ProgressView>();
				vvoteContainer.removeAllViews();
				int mcount = 0;
				for(int i =0; i < options.size(); i++){
					mcount += options.get(i).option_sum;
				}
				for(int i =0; i < options.size(); i++){
					ProgressView pv = new ProgressView();
					View view = layoutInflater.inflate(R.layout.vote_info, null);
					TextView vititle = (TextView) view.findViewById(R.id.vote_info_title);
					TextView viscale = (TextView) view.findViewById(R.id.vote_info_scale_);
					MProgress progress = (MProgress) view.findViewById(R.id.vote_info_mprogress);
					float scale = (float)options.get(i).option_sum/(mcount == 0 ? 1 : mcount);
					viscale.setText(String.format("%d(%.1f%%)", options.get(i).option_sum, scale * 100));
					vititle.setText(options.get(i).option_name);
					progress.setPosition(scale);
					vvoteContainer.addView(view);
					pv.progress = progress;
					pv.viscale = viscale;
					pv.count = mcount;
					pv.index = options.get(i).option_sum;
					list.add(pv);
				}
			}
			return list;
		}
		
		/**
		 * Hides the explanation when it is empty. The participant count is coloured red up to its
		 * digit length: 12 gives "12人参与" with the first two characters red. A `vote_type` of 1 is
		 * labelled single choice, and any other value multiple choice.
		 */
		private void setVoteInfo(ViewHolder holder, SocietyVoteModel vote){
			if(vote.vote_explain.isEmpty())
				holder.vinfo.setVisibility(View.GONE);
			else {
				holder.vinfo.setVisibility(View.VISIBLE);
				holder.vinfo.setText(vote.vote_explain);
			}
			holder.vtitle.setText(vote.vote_title);
			holder.vdatedue.setText("截至日期：" + vote.vote_datedue);
			holder.vcreate.setText(AppTools.getValue(vote.vote_create) + "前发起投票");
			SpannableString spanText = new SpannableString(vote.vote_participant + "人参与");
	        spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, (vote.vote_participant + "").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
			holder.vparticipant.setText(spanText);
			if(vote.vote_type == 1){
				holder.voptionType.setText("单选");
			}else {
				holder.voptionType.setText("多选");
			}
		}
		
		/**
		 * Fills the radio group (type 1) or the checkbox column (other types) with one control for
		 * each option. A null or empty option list returns early and leaves both containers as
		 * they were.
		 */
		public void getOptionView(RadioGroup vradioGroup, final SocietyVoteModel vote, final LinearLayout voptionContainer){
			if (null == vote.vote_option||vote.vote_option.size()<=0) {
				return;
			}
			if(vote.vote_type == 1){
				vradioGroup.setVisibility(View.VISIBLE);
				voptionContainer.setVisibility(View.GONE);
				// The tag keeps the option list last drawn into this container. The identity
				// comparison rebuilds a recycled row only when a different list object is bound.
				if(vradioGroup.getTag() != vote.vote_option){
					vradioGroup.removeAllViews();
					for(int i =0; i < vote.vote_option.size(); i++){
						RadioButton rb = (RadioButton) layoutInflater.inflate(R.layout.radio_button, null);
						rb.setTextColor(0xff000000);
						rb.setText(vote.vote_option.get(i).option_name);
						vradioGroup.addView(rb, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
					}
					vradioGroup.setTag(vote.vote_option);
				}
			}else {
				vradioGroup.setVisibility(View.GONE);
				voptionContainer.setVisibility(View.VISIBLE);	
				if(voptionContainer.getTag() != vote.vote_option){
					voptionContainer.removeAllViews();
					for(int i =0; i < vote.vote_option.size(); i++){
						CheckBox cb = (CheckBox) layoutInflater.inflate(R.layout.check_box, null);
						cb.setTextColor(0xff000000);
						cb.setText(vote.vote_option.get(i).option_name);
						voptionContainer.addView(cb);
					}
					voptionContainer.setTag(vote.vote_option);
				}
			}
		}
		class ViewHolder {
			CircleImageView society_avatar;
			TextView user_name;
			TextView add_time;
			MyTextViewEx invitation_content;
			LinearLayout praise_sum;
			TextView praise_sum_tv;
			TextView reply_sum;
			TextView share;
			TextView stick;
			TextView cream;
			LinearLayout imageViewsContainer;
			ImageView imageViews[];
			TextView tvurl;
			TextView tvname;
			TextView tvshare;
			View tmpView;
			// vote details
			TextView vtitle;
			TextView voptionType;
			TextView vinfo;
			TextView vparticipant;
			TextView vdatedue;
			TextView vcreate;
			Button vsubmit;
			LinearLayout voptionContainer;
			RadioGroup vradioGroup;
			LinearLayout voptionSelect;
			RelativeLayout vcontainer;
			LinearLayout vvoteContainer;
			RelativeLayout siwarp;
			// vote summary header
			TextView vhtitle;
			TextView vhinfo;
			ImageView vhhead;
			Button vhexamine;
			RelativeLayout vhcontainer;
		}
	}
	
	/**
	 * Slides the content wrapper by changing its leftMargin in steps of params[0], one step every
	 * 30 ms on a background thread, with each step applied through onProgressUpdate. A positive
	 * step stops at 0 or above and a negative step at -200 or below. For example, from -200 with a
	 * step of 50 it publishes -150, -100 and -50, and `onPostExecute` then sets 0.
	 */
	class showRightMenuAsyncTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			int leftMargin = asiwLP.leftMargin;
			while (true) {
				leftMargin += params[0];
				if (params[0] > 0 && leftMargin >= 0 || params[0] < 0 && leftMargin <= -200) {
					break;
				}
				publishProgress(leftMargin);
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			asiwLP.leftMargin = values[0];
			asiw.setLayoutParams(asiwLP);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The final value is applied here because the loop exits before publishing it.
			asiwLP.leftMargin = result;
			asiw.setLayoutParams(asiwLP);
		}
	}
	/**
	 * Width in pixels given to the right menu. It matches the 200 that the slide task uses as its
	 * far limit.
	 */
	private static final int MENU_WIDTH = 200;
	/**
	 * Pixels moved per slide step. A positive value slides the content back toward 0.
	 */
	private static final int MENU_SPEED = 50;
	
	/**
	 * Builds the right menu with one entry for each map key, sorted by key through the TreeMap.
	 * Tapping an entry toggles it: tag_tv marks the selected view and `menuContent`'s tag keeps
	 * the selected key, so a later rebuild highlights it again.
	 */
	private void addMenuData(Map<String, String> map){
		TreeMap<String, String> tm = new TreeMap<String, String>(map);
		menuContent.removeAllViews();
		for(Entry<String, String> entry : tm.entrySet()){
			String str = entry.getValue();
			TextView tv = new TextView(getActivity());
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 5, 0, 0);
			tv.setLayoutParams(ll);
			tv.setGravity(Gravity.CENTER);
			tv.setText(str);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tv.setPadding(0, 5, 0, 5);
			tv.setBackgroundColor(0xffffffff);
			tv.setTextColor(0xff000000);
			tv.setTag(R.id.tag_key, entry.getKey());
			tv.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Resets every entry's colours and drops the mark from all but the tapped
					// view. The tapped view's mark then decides whether the tap selects it or
					// clears it.
					for(int i = 0; i < menuContent.getChildCount(); i++){
						menuContent.getChildAt(i).setBackgroundColor(0xffffffff);
						((TextView)menuContent.getChildAt(i)).setTextColor(0xff000000);
						if(menuContent.getChildAt(i) != v){
							menuContent.getChildAt(i).setTag(R.id.tag_tv, null);
						}
					}
					if(v.getTag(R.id.tag_tv) == null){
						((TextView)v).setTextColor(0xffffffff);
						v.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
						selectTag = (String)v.getTag(R.id.tag_key);
						menuContent.setTag(entry.getKey());
						v.setTag(R.id.tag_tv, v);
					}else {
						((TextView)v).setTextColor(0xff000000);
						v.setBackgroundColor(0xffffffff);
						selectTag = null;
						menuContent.setTag(null);
						v.setTag(R.id.tag_tv, null);
					}
				}
			});
			// Restores the highlight and `selectTag` for the key selected before the rebuild.
			if(entry.getKey().equals(menuContent.getTag())){
				tv.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
				tv.setTextColor(0xffffffff);
				selectTag = (String)tv.getTag(R.id.tag_key);
				tv.setTag(R.id.tag_tv, tv);
			}
			menuContent.addView(tv);
		}
	}
	
}
