/*
 * Turns the answer screen into a question screen: it shows a reward field and an answer-target
 * picker, and replaces send to build a QuestionModel for QuestionDataManager. Picture handling and
 * the empty-input check are inherited; only the FollowActivity result is handled here.
 */
package com.miberia.canpoint.wenba.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.manager.CategoryDataManager;
import com.miberia.canpoint.wenba.manager.QuestionDataManager;
import com.miberia.canpoint.wenba.util.Common;

/**
 * 提问: 年级(class)、科目(sub) 为分类中的位置; 可悬赏问豆、指定回答者
 */
public class SendQuestionActivity extends SendAnswerActivity {

	private static final int FOLLOW_RESQUESTCODE = 2;
	private EditText qpdouEt;
	private TextView askUserTv;
	/**
	 * Uid of the chosen answer target; 0 until FollowActivity returns one.
	 */
	private int askUid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		qpdouEt = (EditText) findViewById(R.id.edittext_qpdou);
		askUserTv = (TextView) findViewById(R.id.textview_ask_user);
		qpdouEt.setVisibility(View.VISIBLE);
		askUserTv.setVisibility(View.VISIBLE);
		askUserTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == askUserTv) {
			Intent intent = new Intent(this, FollowActivity.class);
			intent.putExtra("guid", MChatApplication.userModel.getGuid());
			startActivityForResult(intent, FOLLOW_RESQUESTCODE);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void send(String content) {
		QuestionModel question = new QuestionModel();
		question.setQuestion_content(TextUtils.isEmpty(content) ? "如图" : content);
		String qpdou = qpdouEt.getText().toString().trim();
		try {
			// An empty reward becomes 0; text that does not parse as an int, such as "12a" or the
			// overflowing "99999999999", ends the send with a failure toast and no request.
			question.setQpdou(TextUtils.isEmpty(qpdou) ? 0 : Integer.parseInt(qpdou));
		} catch (NumberFormatException e) {
			hideProgressDialog();
			Common.showToast(this, "发送失败");
			return;
		}
		question.askUid = askUid;
		// class indexes questionGradeArray and sub indexes that grade's child list; both default
		// to 0, so missing extras pick the first grade's first subject.
		question.setSubjectModel(CategoryDataManager.questionGradeArray.get(getIntent().getIntExtra("class", 0)).child
				.get(getIntent().getIntExtra("sub", 0)));
		QuestionDataManager manager = new QuestionDataManager();
		manager.addResponseListener(this);
		manager.sendQuestoin(this, question, fpath, MChatApplication.userModel);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The follow result is handled here and never passed to the parent, which handles only the
		// camera, gallery and crop codes.
		if (requestCode == FOLLOW_RESQUESTCODE) {
			if (resultCode == RESULT_OK) {
				UserModel user = (UserModel) data.getSerializableExtra("user");
				askUid = user.getUid();
				askUserTv.setText("指定回答者：" + user.getU_nickname());
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
