/*
 * Shows one question and its answers in a paged, pull-to-refresh list. The question comes from the
 * fragment arguments and is drawn into a list header: author, time, category, text, avatar and its
 * first attachment, shown as a GIF web view or a plain image. Answers are requested through an
 * AnswerDataManager. OnMessageResponse receives them, puts them in the adapter and sets the footer
 * state. Loading runs on every resume, on pull-to-refresh and when the list reaches its end. A
 * report button opens a five-reason popup that posts a report for the question.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.component.LoadingFooter;
import com.miberia.canpoint.wenba.component.OnLoadNextListener;
import com.miberia.canpoint.wenba.component.PageListView;
import com.miberia.canpoint.wenba.entity.AnswerModel;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.AnswerDataManager;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.ui.AnswerImageViewActivity;
import com.miberia.canpoint.wenba.ui.AnswerListActivity;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.AnswerCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.view.CircleImageView;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"InlinedApi", "ValidFragment"})
public class AnswerListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,OnLoadNextListener{

	// Bound by ButterKnife.inject in onCreateView, so this field and listView are null until the
	// view is created.
	@InjectView(R.id.swipe_container)SwipeRefreshLayout swipeLayout;
		
	@InjectView(R.id.listview_question_answer)PageListView listView;
	private AnswerDataManager dataManager;
	private QBaseAdapter<AnswerModel> adapter;
	private QuestionModel questionModel;
	// Placeholder image in the header, shown while the loaded answer list is empty.
	private ImageView defaultImg;
	private PopupWindow mPopupWindow;
	private Button reportBtn;
	// Host activity whose gray cover is switched on and off around the report popup; it must be
	// set through setAnswerListActivity before the popup opens.
	private AnswerListActivity ala;
	
	public static boolean adoptSending=false;
	
	public AnswerListFragment(){}
	
	@SuppressLint("ValidFragment")
	public AnswerListFragment(QuestionModel q){
		questionModel = q;		
		Bundle args = new Bundle();
		args.putSerializable("question", q);
		setArguments(args);
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		// Precondition: the arguments must hold a "question" entry, or later calls on
		// questionModel fail.
		questionModel = (QuestionModel) getArguments().getSerializable("question");
		View rootView=inflater.inflate(R.layout.fragment_question_answer, container,false);
		ButterKnife.inject(this,rootView);		
		initSwipeLayout();
		
		dataManager=new AnswerDataManager();
		// The adapter starts with a null list that OnMessageResponse fills; each cell holder gets
		// the question so answer cells can use it.
		adapter=new QBaseAdapter<AnswerModel>(mActivity, null, R.layout.cell_question_answer,new QBaseAdapter.CreateHolderListener() {
			@Override
			public BaseCellHolder cellHolder(View cellView) {
				return new AnswerCellHolder(mActivity, cellView, questionModel);
			}
		});
		
		
		// Adds the header to the list and looks up reportBtn, which onStart needs, so it has to
		// run during view creation.
		initHeader();
		
		getActivity();
		
		listView.setAdapter(adapter);
		listView.setLoadNextListener(this);
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the image viewer reloads the answers from the
		// first page.
		loadData(true);
	}
	
	public void adapterReload(){
		adapter.notifyDataSetChanged();
	}
	
	private void popupWindow() {
		// Each button's tag marks the selection, 1 for the chosen reason and 0 otherwise; the
		// click handler and the default below keep exactly one button at 1.
		final Button tv[] = new Button[5];
		final int textId[] = {R.id.report_info0,R.id.report_info1,R.id.report_info2,R.id.report_info3,R.id.report_info4};

		View popupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.report, null);
		mPopupWindow = new PopupWindow(popupWindow,ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is what lets setOutsideTouchable dismiss the popup on an outside
		// touch.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAtLocation(reportBtn, Gravity.CENTER, 0, 0);
		// Every way of closing, whether confirm success, cancel, the close icon or an outside
		// touch, ends up here and removes the gray cover.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				ala.showGrayCovery(false);
				
			}
		});
		ala.showGrayCovery(true);

		for (int i = 0; i < textId.length; i++) {
			tv[i] = (Button) popupWindow.findViewById(textId[i]);
			tv[i].setTag(0);
			tv[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Behaves like a radio group: the tapped button is highlighted and tagged 1,
					// and all the others are reset to white and tagged 0.
					for (int j = 0; j < tv.length; j++) {
						if (v == tv[j]) {
							tv[j].setBackgroundColor(getResources().getColor(
									R.color.button_bkg_gray_press));
							tv[j].setTextColor(getResources().getColor(
									R.color.white));
							tv[j].setTag(1);
						} else {
							tv[j].setBackgroundColor(getResources().getColor(
									R.color.white));
							tv[j].setTextColor(getResources().getColor(
									R.color.gray_dark));
							tv[j].setTag(0);
						}
					}
				}

			});
		}

		// Selects the first reason by default, so the confirm handler never sends an empty reason.
		tv[0].setBackgroundColor(getResources().getColor(
				R.color.button_bkg_gray_press));
		tv[0].setTextColor(getResources().getColor(R.color.white));
		tv[0].setTag(1);

		Button confirm = (Button) popupWindow.findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes the text of the button tagged 1; if several were tagged, the last one
				// wins.
				String reason = "";
				for (int j = 0; j < tv.length; j++) {
					if ((Integer) tv[j].getTag() == 1) {
						reason = tv[j].getText().toString();
					}
				}
				final Map<String, String> post = new HashMap<String, String>();
				post.put("guid", MChatApplication.userModel.getGuid());
				post.put("reason", reason);
				post.put("type", "question");
				post.put("target_id", questionModel.getQuestion_id() + "");

				MChatApplication.getInstance().getJsonInfo(UrlManager.REPORT, "POST",
						post, new VolleyGetJson() {
							@Override
							public void getJson(String json) {
								// On a parsable reply, shows the server's status message and
								// closes the popup; if parsing fails, only the stack trace is
								// printed and the popup stays open.
								try {
									String message = new JSONObject(json)
											.getJSONObject("status").getString(
													"message");
									Toast.makeText(getActivity(), message,
											Toast.LENGTH_SHORT).show();
									mPopupWindow.dismiss();
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}, null);
			}
		});

		Button cancel = (Button) popupWindow.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		ImageView close = (ImageView) popupWindow
				.findViewById(R.id.report_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}
	
	public void setAnswerListActivity(AnswerListActivity a){
		this.ala=a;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Same check as in initHeader, run again on each start: the button is shown only when no
		// best answer is set (bestId 0) and the user is not a tourist.
		if(questionModel!=null && questionModel.getBestId()==0 &&!AppTools.isTourist() ){
			reportBtn.setVisibility(View.VISIBLE);
			reportBtn.setClickable(true);
			
			reportBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow();
				}
			});
		}else {
			reportBtn.setVisibility(View.INVISIBLE);
			reportBtn.setClickable(false);
		}
	}
	

	private void initHeader() {
		View header = getActivity().getLayoutInflater().inflate(R.layout.header_cell_question, null);

		TextView authorTv = (TextView) header.findViewById(R.id.textview_author);
		TextView authorCls = (TextView) header.findViewById(R.id.textview_cls);
		TextView timeTv = (TextView) header.findViewById(R.id.textview_time);
		TextView douTv = (TextView) header.findViewById(R.id.textview_dou);
		TextView titleTV = (TextView) header.findViewById(R.id.textview_title);
		CircleImageView headImageView = (CircleImageView) header.findViewById(R.id.imageview_head);
		defaultImg = (ImageView) header.findViewById(R.id.default_answer);

		listView.addHeaderView(header);
		reportBtn = (Button) header.findViewById(R.id.button_report);

		if(questionModel!=null && questionModel.getBestId()==0 &&!AppTools.isTourist() ){
			reportBtn.setVisibility(View.VISIBLE);
			reportBtn.setClickable(true);			
		
			reportBtn.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					popupWindow();				
				}
			});
		}else {
			reportBtn.setVisibility(View.INVISIBLE);
			reportBtn.setClickable(false);
		}

		final WebView gifWebview = (WebView) header.findViewById(R.id.gif_webview_hcq);
		final ImageView contentImageView0 = (ImageView) header.findViewById(R.id.imageview_content0);		

		// An empty user name is replaced with "", so the author view gets an empty string.
		if (questionModel != null && TextUtils.isEmpty(questionModel.getUser_name())) {
			questionModel.setUser_name("");
		}

		if (authorTv != null && questionModel != null) {
			authorTv.setText(questionModel.getUser_name());
		}
		// The dou count is shown only when it is above 0; otherwise the view keeps its layout
		// visibility.
		if ((questionModel != null) && questionModel.getQpdou() > 0) {
			douTv.setText(questionModel.getQpdou() + "");
			douTv.setVisibility(View.VISIBLE);
		}

		if (timeTv != null && questionModel != null) {
			timeTv.setText(questionModel.getAdd_time());
		}

		if (authorCls != null && questionModel != null) {
			authorCls.setText(questionModel.getCategory());
		}

		// From here on questionModel is used without a null check, so it must be non-null.
		if(TextUtils.isEmpty(questionModel.getQuestion_content())){
			titleTV.setVisibility(View.GONE);
		}else{
			titleTV.setVisibility(View.VISIBLE);
			
			titleTV.setText(StringUtils.htmlImage(getActivity(),
					questionModel.getQuestion_content(), titleTV));		
		}


		MChatApplication.getInstance().setImageBitmap(questionModel.getAvatar_file(), headImageView);

		// Only the first attachment is shown, and only when the list is non-empty and its
		// attachment string is not empty; otherwise both views are hidden.
		if (questionModel.getContent_url() != null
				&& questionModel.getContent_url().size() > 0
				&& !TextUtils.isEmpty(questionModel.getContent_url().get(0).attachment)) {
			final String url = questionModel.getContent_url().get(0).attachment;
			// gif图片
			if (url.endsWith(".gif")) {
				contentImageView0.setVisibility(View.GONE);
				gifWebview.setVisibility(View.VISIBLE);

				// Software layering and a transparent background let the web view show the GIF
				// over the header's own background.
				gifWebview.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
				gifWebview.setBackgroundColor(Color.TRANSPARENT);

				WebSettings settings = gifWebview.getSettings();
				// On API 19 and up, the wide viewport with overview mode fits the image to the
				// view width; older versions fall back to single-column layout with zoom turned
				// off.
				if (Build.VERSION.SDK_INT >= 19) {
					settings.setUseWideViewPort(true);
					settings.setLoadWithOverviewMode(true);
				} else {
					settings.setSupportZoom(false);										
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				}

				gifWebview.setVerticalScrollBarEnabled(false);

				gifWebview.loadUrl(url);

				// Opens the viewer on ACTION_DOWN and returns true for every event, so touches
				// never scroll or otherwise reach the web view.
				gifWebview.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							Intent intent = new Intent(mActivity, AnswerImageViewActivity.class);
							intent.putExtra("image_url", url);
							intent.putExtra("questionId", questionModel.getQuestion_id());
							// The "answer" extra is set to false only when the question already
							// has an accepted or best answer or is locked; otherwise no extra is
							// sent.
							if (questionModel.getAcceptId() > 0 || questionModel.getBestId() > 0
									|| questionModel.lock == 1) {
								intent.putExtra("answer", false);
							}
							mActivity.startActivity(intent);
							break;
						}
						return true;
					}
				});
			} else {
				contentImageView0.setVisibility(View.VISIBLE);
				gifWebview.setVisibility(View.GONE);
				MChatApplication.getInstance().setImageBitmap(url, contentImageView0);
				// Non-GIF attachments open the same viewer on click, with the same extras as the
				// GIF branch.
				contentImageView0.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, AnswerImageViewActivity.class);
						intent.putExtra("image_url", url);
						intent.putExtra("questionId", questionModel.getQuestion_id());
						if (questionModel.getAcceptId() > 0 || questionModel.getBestId() > 0
								|| questionModel.lock == 1) {
							intent.putExtra("answer", false);
						}
						mActivity.startActivity(intent);
					}
				});
			}
		} else {
			contentImageView0.setVisibility(View.GONE);
			gifWebview.setVisibility(View.GONE);
		}
	}
	
	
	// Registers this fragment for the manager's response and starts the spinner; refresh is true
	// for resume or pull-to-refresh and false when the list asks for the next page.
	private void loadData(boolean refresh) {
		dataManager.addResponseListener(this);
		dataManager.fetchAnswer(mActivity, questionModel.getQuestion_id(), refresh);
		setRefreshing(true);		
	}
	
	private void initSwipeLayout(){	
		swipeLayout.setOnRefreshListener(this);
		// The four colours cycle in the pull-to-refresh spinner.
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
		
	}
	
	private void setRefreshing(boolean refreshing){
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
	
	
	
	// The reply is handled in two parts: the footer state is set from the page info, and the list
	// is updated only when the status says the request succeeded.
	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status, List dataArray, BaseModel model)
			throws Exception {
		// The spinner stops before the status is checked, so it also stops on a failed load.
		setRefreshing(false);
		AnswerModel.AnswerRequestData mmr = (AnswerModel.AnswerRequestData) model;

		// A page.more of 0 sets the footer to TheEnd, so the list stops asking for more pages; any
		// other value sets it back to Idle so scrolling can trigger onLoadNext.
		if (mmr.page.more == 0) {
			listView.setState(LoadingFooter.State.TheEnd);
		} else {
			listView.setState(LoadingFooter.State.Idle);
		}
		if (status.succeed == 1) {
			// Replaces the adapter's list with the delivered array instead of appending to it.
			adapter.dataList = dataArray;
			adapter.notifyDataSetChanged();
			if (dataArray.size() <= 0) {//判断回答数量  如果为0 显示缺省图
				defaultImg.setVisibility(View.VISIBLE);
			} else {
				if (defaultImg != null && dataArray.size() > 0) {
					defaultImg.setVisibility(View.GONE);
				}
			}		
		} else {
			// On failure, a no-data toast is shown and the adapter keeps its current list.
			Common.showToast(mActivity, R.string.error_no_data);			
			Common.isEmptyList(dataArray);
		}
	}
	
	
	
	
}
