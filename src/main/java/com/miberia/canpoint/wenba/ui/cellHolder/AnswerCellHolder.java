/*
 * Binds one answer row of a question's answer list and handles its clicks: image view, vote, adopt
 * and collect. Each holder owns an AnswerDataManager and listens to it, so vote and adopt replies
 * come back to OnMessageResponse on the same holder. Adopt requests share the static
 * AnswerListFragment.adoptSending flag, which blocks a second adopt from any row until a reply
 * clears it.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.AnswerModel;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.VoteModel;
import com.miberia.canpoint.wenba.manager.AnswerDataManager;
import com.miberia.canpoint.wenba.manager.BusinessResponse;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.ui.AnswerImageViewActivity;
import com.miberia.canpoint.wenba.ui.AnswerListActivity;
import com.miberia.canpoint.wenba.ui.DialogCollectTag;
import com.miberia.canpoint.wenba.ui.fragment.AnswerListFragment;
import com.miberia.canpoint.wenba.ui.view.CircleImageView;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 问题的一条回答: 点赞、采纳、收藏
 */
public class AnswerCellHolder extends BaseCellHolder implements BusinessResponse, View.OnClickListener {

	/**
	 * Must be an AnswerListActivity, since a successful adopt reply casts it to call lockQuestion.
	 */
	private Activity context;
	/**
	 * Fixed for the life of the holder; its best, accept and lock values decide the best badge and
	 * the adopt button on every bind.
	 */
	private QuestionModel questionModel;
	private AnswerModel answerModel;
	private AnswerDataManager dataManager = new AnswerDataManager();
	private TextView authorTv;
	private TextView timeTv;
	private CircleImageView headImageView;
	private TextView contentTv;
	private ImageView contentImageView;
	private ImageView bestIv;
	private TextView agreeTv;
	private TextView adoptTv;
	private TextView collectTv;

	public AnswerCellHolder(Activity context, View cellView, QuestionModel questionModel) {
		this.context = context;
		this.questionModel = questionModel;
		authorTv = (TextView) cellView.findViewById(R.id.textview_author);
		timeTv = (TextView) cellView.findViewById(R.id.textview_time);
		headImageView = (CircleImageView) cellView.findViewById(R.id.imageview_head);
		contentTv = (TextView) cellView.findViewById(R.id.textview_content);
		contentImageView = (ImageView) cellView.findViewById(R.id.imageview_content0);
		bestIv = (ImageView) cellView.findViewById(R.id.imageview_best);
		agreeTv = (TextView) cellView.findViewById(R.id.textview_title_right_agree);
		adoptTv = (TextView) cellView.findViewById(R.id.button_answer);
		collectTv = (TextView) cellView.findViewById(R.id.textview_tag);
		contentImageView.setOnClickListener(this);
		agreeTv.setOnClickListener(this);
		adoptTv.setOnClickListener(this);
		collectTv.setOnClickListener(this);
		dataManager.addResponseListener(this);
	}

	@Override
	public void bindData(Object model, int position) {
		answerModel = (AnswerModel) model;
		authorTv.setText(answerModel.getUser_name());
		timeTv.setText(answerModel.getAdd_time());
		contentTv.setText(StringUtils.htmlImage(context, answerModel.getAnswer_content(), contentTv));
		MChatApplication.getInstance().setImageBitmap(answerModel.getAvatar_file(), headImageView);
		int id = answerModel.getAnswer_id();
		// The badge shows when this answer is the question's best or accepted one.
		bestIv.setVisibility(id == questionModel.getBestId() || id == questionModel.getAcceptId() ? View.VISIBLE : View.GONE);
		agreeTv.setText("  " + answerModel.agree_count);
		// Adopt stays open only while neither id is set (both zero or below) and lock is not 1.
		// For example, bestId 0, acceptId 0 and lock 0 give open, but acceptId 57 hides the button
		// on every row.
		boolean open = questionModel.getBestId() <= 0 && questionModel.getAcceptId() <= 0 && questionModel.lock != 1;
		adoptTv.setVisibility(open && !AppTools.isTourist() ? View.VISIBLE : View.GONE);
		// Only the first attachment is shown and opened; with no list or an empty one, the image
		// view is hidden.
		if (answerModel.getContent_url() != null && answerModel.getContent_url().size() > 0) {
			contentImageView.setVisibility(View.VISIBLE);
			MChatApplication.getInstance().setImageBitmap(answerModel.getContent_url().get(0).attachment, contentImageView);
		} else {
			contentImageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == contentImageView) {
			Intent intent = new Intent(context, AnswerImageViewActivity.class);
			intent.putExtra("image_url", answerModel.getContent_url().get(0).attachment);
			intent.putExtra("answer", false);
			context.startActivity(intent);
		} else if (AppTools.isTouristLogin(context)) {
			return;
		} else if (v == agreeTv) {
			// Sends a vote of type 1; the reply updates the count in OnMessageResponse.
			dataManager.sendVote(context, answerModel.getAnswer_id() + "", 1, MChatApplication.userModel);
		} else if (v == adoptTv) {
			// The flag is set before the request goes out, so quick repeated taps on this row or
			// another send only one adopt.
			if (!AnswerListFragment.adoptSending) {
				AnswerListFragment.adoptSending = true;
				dataManager.adoptAnswer(context, MChatApplication.userModel.getGuid(), questionModel.getQuestion_id(),
						answerModel.getAnswer_id());
			}
		} else {
			// collectTv is the only listened view left, so this branch opens the tag dialog for
			// collecting this answer.
			Intent intent = new Intent(context, DialogCollectTag.class);
			intent.putExtra("answer", answerModel);
			context.startActivity(intent);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status, List list, BaseModel model) throws Exception {
		// Vote replies only refresh the count from the returned VoteModel; a null model leaves the
		// old count in place.
		if (UrlManager.getVoteAnswerUrl().equals(url)) {
			if (model != null) {
				answerModel.agree_count = ((VoteModel) model).agree_count;
				agreeTv.setText("  " + answerModel.agree_count);
			}
			return;
		}
		// Every other reply is taken as the adopt reply, so the shared flag is cleared whether or
		// not the adopt succeeded.
		AnswerListFragment.adoptSending = false;
		// On success the hosting activity locks the question, which hides adopt on later binds.
		if (status.succeed == 1) {
			Common.showToast(context, "采纳成功");
			((AnswerListActivity) context).lockQuestion();
		} else {
			Common.showToast(context, "采纳失败");
		}
	}
}
