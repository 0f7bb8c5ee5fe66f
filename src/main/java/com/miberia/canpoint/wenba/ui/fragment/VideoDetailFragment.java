/*
 * Shows the details of one course video and handles buying and voting on it. onCreateView inflates
 * a themed layout, fills the injected fields and registers the fragment with a VideoDataManager;
 * onDestroyView unregisters it. setupView stores the VideoModel that the click handlers,
 * addPlayCount and response handling all read, so it must be called before any of them. Buy and
 * vote requests go out through the data manager, and their results come back to OnMessageResponse,
 * which refreshes the view after a purchase and records the video id after a successful vote.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.db.TempDBManager;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.VideoModel;
import com.miberia.canpoint.wenba.manager.VideoDataManager;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.Common;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * 课程视频 详细信息
 */
@SuppressLint("InlinedApi")
public class VideoDetailFragment extends BaseFragment {
	@InjectView(R.id.textview_buy)
	TextView buyTv;
	@InjectView(R.id.view_detail)
	View rootView;
	@InjectView(R.id.textview_subject)
	TextView subjectTv;
	@InjectView(R.id.textview_category)
	TextView categoryTv;
	@InjectView(R.id.textview_grade)
	TextView gradeTv;
	@InjectView(R.id.textview_dislike)
	TextView disLikeTv;
	@InjectView(R.id.textview_like)
	TextView likeTv;
	@InjectView(R.id.textview_title)
	TextView titleTv;
	@InjectView(R.id.textview_time)
	TextView timeTv;
	@InjectView(R.id.textview_price)
	TextView priceTv;
	@InjectView(R.id.txt_content)
	TextView txtContent;
	@InjectView(R.id.textview_teacher)
	TextView teacherTv;
	@InjectView(R.id.textview_content)
	TextView contentTv;

	/**
	 * Looked up by hand in onCreateView rather than injected, so ButterKnife's reset does not
	 * clear it.
	 */
	private TextView playCountTv;
	private VideoDataManager dataManager;

	private int vid;
	/**
	 * Shared state set only by setupView; click handlers call its getId, so they need it non-null.
	 */
	private VideoModel videoModel;

	@Override
	@SuppressLint("InlinedApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Wrapping the activity in the StyledIndicators theme makes every view inflated through
		// themeInflater take that style.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		// clone the inflater using the ContextThemeWrapper
		LayoutInflater themeInflater = inflater
				.cloneInContext(contextThemeWrapper);

		// This local rootView is the whole inflated layout; the field rootView is the view_detail
		// child bound by inject.
		View rootView = themeInflater.inflate(R.layout.fragment_video_detail,
				container, false);// false参数不用改
		// Fills the @InjectView fields from the inflated layout; this must come before setupView
		// touches them.
		ButterKnife.inject(this, rootView);

		playCountTv = (TextView) rootView
				.findViewById(R.id.textview_playcount);

		dataManager = new VideoDataManager();
		// Paired with removeResponseListener in onDestroyView so responses stop reaching a
		// destroyed view.
		dataManager.addResponseListener(this);

		return rootView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		dataManager.removeResponseListener(this);
	}

	public void setupView(VideoModel videoModel) {
		this.videoModel = videoModel;
		// The price is a string; a non-numeric value makes Double.parseDouble below throw.
		priceTv.setText("￥" + videoModel.getPrice());
		// This only sets the bought label; the price branch below then decides visibility, so a
		// bought video priced "0" still ends up hidden.
		if (videoModel.isBuy()) {
			buyTv.setText("已点播");
			buyTv.setVisibility(View.VISIBLE);
			buyTv.setClickable(false);
		}
		// Example: price "12.5" and not bought gives a visible, clickable button; price "0" gives
		// a hidden, non-clickable one.
		if (Double.parseDouble(videoModel.getPrice()) > 0) {
			buyTv.setVisibility(View.VISIBLE);

			if (!videoModel.isBuy()) {
				buyTv.setClickable(true);
			} else {
				buyTv.setClickable(false);
			}

		} else {
			buyTv.setClickable(false);
			buyTv.setVisibility(View.GONE);
		}
		titleTv.setText(videoModel.getTitle());
		contentTv.setVisibility(View.GONE);

		teacherTv.setText("主讲老师： " + videoModel.getTeacher());
		categoryTv.setText("类 别： " + videoModel.getCateType());
		// INVISIBLE keeps the category row's space in the layout while hiding it; subject is
		// likewise hidden and appended to the grade line instead.
		categoryTv.setVisibility(View.INVISIBLE);

		gradeTv.setText("年 级： " + videoModel.getGradeBig() + "  "
				+ videoModel.getSubject());
		subjectTv.setText("学 科： " + videoModel.getSubject());
		subjectTv.setVisibility(View.INVISIBLE);

		timeTv.setText("上线时间： " + videoModel.getDate());

		txtContent.setText("简介：" + videoModel.getContent());

		likeTv.setText(videoModel.getLike() + "");
		disLikeTv.setText(videoModel.getDislikeCount() + "");

		playCountTv.setText("播放次数： " + videoModel.getPlayCount());
		// The detail container is shown only once every field has been filled.
		rootView.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.textview_buy)
	public void buyClick() {
		// Tourist logins get no dialog, so a tap does nothing for them.
		if (!AppTools.isTouristLogin(getActivity())) {
			// 实例化对象
			AlertDialog dlg =
					new AlertDialog.Builder(mActivity).setMessage("\n确认点播\n")
							.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// 友盟，购买课程视频，点击事件
									MobclickAgent.onEvent(getActivity(), "buy_video");
									// The outcome arrives later in OnMessageResponse under the
									// goumai URL.
									dataManager.buyVideo(mActivity, videoModel.getId(),
											MChatApplication.userModel);
								}
							}).setNegativeButton(R.string.cancel, null).create();// 创建
			// 显示对话框
			dlg.show();
		}
	}

	@OnClick(R.id.textview_like)
	public void goodClick() {
		// An empty stored value means this video has not yet had a successful vote. The count is
		// raised locally before the server answers, so a like count of 5 shows 6 right away.
		if (TextUtils.isEmpty(TempDBManager.getManager().queryValue(videoModel.getId()))) {
			vote(1);
			videoModel.setLike(videoModel.getLike() + 1);
			likeTv.setText(videoModel.getLike() + "");
		}
	}

	@OnClick(R.id.textview_dislike)
	public void badClick() {
		if (TextUtils.isEmpty(TempDBManager.getManager().queryValue(videoModel.getId()))) {
			vote(-1);
			videoModel.setDislikeCount(videoModel.getDislikeCount() + 1);
			disLikeTv.setText(videoModel.getDislikeCount() + "");
		}
	}

	/**
	 * type is 1 for a like and -1 for a dislike.
	 */
	private void vote(int type) {
		dataManager.sendVote(VideoDetailFragment.this, videoModel.getId(), type,
				MChatApplication.userModel);
	}

	public void addPlayCount() {
		// Any exception, such as one from a null model, is caught and ignored, leaving the count
		// as it was.
		try {
			int playcount = videoModel.getPlayCount();
			playcount++;
			videoModel.setPlayCount(playcount);
			playCountTv.setText("播放次数： " + playcount);
			dataManager.addCount(VideoDetailFragment.this, videoModel.getId());
		} catch (Exception e) {
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status,
			List dataArray, BaseModel model) throws Exception {
		super.OnMessageResponse(url, jo, status, dataArray, model);
		// Requests are told apart by a substring of their URL path.
		if (url.contains("/Index/AppShop/goumai")) {
			if (status.succeed == 1) {
				Common.showToast(mActivity, R.string.buy_success);
				// Marking the video bought and rerunning setupView relabels the button and makes
				// it non-clickable.
				videoModel.setIsBuy(true);
				setupView(videoModel);
			} else {
				if ((status.message != null) && (!status.message.isEmpty())) {
					Common.showToast(mActivity, status.message);
				} else {
					Common.showToast(mActivity, "点播失败");
				}
				// On failure the flag is cleared and the view rebuilt, so a paid video's button
				// stays clickable for a retry.
				videoModel.setIsBuy(false);
				setupView(videoModel);
			}
		} else if (url.contains("/Index/AppShop/tolike")) {
			if (status.succeed == 1) {
				// Saving the id makes later goodClick and badClick calls find a value and skip
				// voting.
				TempDBManager.getManager().saveId(videoModel.getId());
			}
		}
	}
}
