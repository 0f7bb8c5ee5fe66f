/*
 * Fills one question row of a list from a QuestionModel and sends taps on it to other screens.
 * bindData sets the author, time, answer count, points, detail, category and title, and picks the
 * answer-button label. It then calls showImage, which shows the question's first attachment either
 * as a GIF in a WebView or in an ImageView, and stores the URL in the shown view's tag. The click
 * handlers and the GIF touch listener read back questionModel, context, flag and that tag to build
 * intents for AnswerListActivity or AnswerImageViewActivity. The `from` value given at
 * construction hides parts of the row: values 1 and 2 hide several views, and 2 also replaces the
 * title.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.ImageEntity;
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.ui.AnswerImageViewActivity;
import com.miberia.canpoint.wenba.ui.AnswerListActivity;
import com.miberia.canpoint.wenba.ui.view.CircleImageView;
import com.miberia.canpoint.wenba.util.StringUtils;

public class QuestionCellHolder extends BaseCellHolder {

	@InjectView(R.id.textview_author)
	TextView authorTv;
	@InjectView(R.id.view_div)
	View divView;
	@InjectView(R.id.textview_time)
	TextView timeTv;
	@InjectView(R.id.imageview_head)
	CircleImageView headImageView;
	@InjectView(R.id.image_layout)
	RelativeLayout image_layout;
	@InjectView(R.id.textview_dou)
	TextView douTv;
	@InjectView(R.id.imageview_best)
	ImageView bestIv;
	@InjectView(R.id.textview_title)
	TextView titleTV;
	@InjectView(R.id.textview_content)
	TextView contentTv;
	@InjectView(R.id.gif_webview_cq)
	WebView gifWebviewCq;
	@InjectView(R.id.textview_cls)
	TextView textviewCls;
	@InjectView(R.id.button_answer)
	Button answerBtn;
	@InjectView(R.id.button_answer_number)
	Button answerNumBtn;
	@InjectView(R.id.imageview_content0)
	ImageView contentImageView0;

	/**
	 * Row mode passed as type in the three-argument constructor. bindData only checks for 1 and 2;
	 * any other value shows the full row.
	 */
	private int from;

	private QuestionModel questionModel;

	private Context context;

	/**
	 * Passed unchanged as the "flag" extra when an image is opened. It is 0 until setFlag is
	 * called.
	 */
	private int flag;

	/**
	 * Binds the views only, leaving from at 0 and context unset.
	 */
	public QuestionCellHolder(View cellView) {
		ButterKnife.inject(this, cellView);
	}

	/**
	 * Stores context, which bindData uses for htmlImage and the answer_now string, and which the
	 * click handlers use to start activities.
	 */
	public QuestionCellHolder(Context context, View cellView, int type) {
		ButterKnife.inject(this, cellView);
		this.from = type;
		this.context = context;
	}

	@Override
	public void bindData(Object model, int position) {
		// Kept in a field so the click handlers, run later, act on the model most recently bound
		// to this recycled row.
		questionModel = (QuestionModel) model;
		authorTv.setText(questionModel.getUser_name());
		if (questionModel.getBestId() != 0) {
			bestIv.setVisibility(View.VISIBLE);
		} else {
			bestIv.setVisibility(View.GONE);
		}
		timeTv.setText(questionModel.getAdd_time());
		// The count is joined to a fixed label, so a count of 3 shows as "3" followed by a space
		// and the label.
		answerNumBtn.setText(questionModel.getAnswer_count() + " 回答");
		// Points are shown only when positive. A value of 5 shows "5"; a value of 0 or below hides
		// the view.
		if (questionModel.getQpdou() > 0) {
			douTv.setText(questionModel.getQpdou() + "");
			douTv.setVisibility(View.VISIBLE);
		} else {
			douTv.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(questionModel.getQuestion_detail())) {
			contentTv.setText(questionModel.getQuestion_detail());
			contentTv.setVisibility(View.VISIBLE);
		} else {
			contentTv.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(questionModel.getCategory())) {
			textviewCls.setText(questionModel.getCategory());
			textviewCls.setVisibility(View.VISIBLE);
		} else {
			textviewCls.setVisibility(View.GONE);
		}
		// An empty question_content hides the title. Otherwise the content goes through
		// StringUtils.htmlImage, which is given titleTV as well as the text.
		if (TextUtils.isEmpty(questionModel.getQuestion_content())) {
			titleTV.setVisibility(View.GONE);
		} else {
			titleTV.setVisibility(View.VISIBLE);
			titleTV.setText(StringUtils.htmlImage(context, questionModel.getQuestion_content(), titleTV));
		}
		// An accepted answer, a best answer or lock == 1 switches the button to the fixed viewing
		// label. jumpToAnswerImageViewActivity tests the same three conditions.
		if (questionModel.getAcceptId() > 0 || questionModel.getBestId() > 0 || questionModel.lock == 1) {
			answerBtn.setText("我要查看");
		} else {
			answerBtn.setText(context.getResources().getString(R.string.answer_now));
		}
		MChatApplication.getInstance().setImageBitmap(questionModel.getAvatar_file(), headImageView);
		showImage();
		// This block must stay after the visibility settings above, because it overrides them.
		// Modes 1 and 2 hide the points, answer button, author, avatar, divider, best mark and
		// category, even when data exists for them.
		if (from == 1 || from == 2) {
			douTv.setVisibility(View.GONE);
			answerBtn.setVisibility(View.GONE);
			authorTv.setVisibility(View.GONE);
			headImageView.setVisibility(View.GONE);
			divView.setVisibility(View.GONE);
			bestIv.setVisibility(View.GONE);
			textviewCls.setVisibility(View.GONE);
		}
		// In mode 2 the title shows the answer text instead of the HTML question content set
		// above.
		if (from == 2) {
			titleTV.setText(questionModel.answer_content);
		}
	}

	/**
	 * Only the first entry of content_url is used, and it is cast to ImageEntity. A null or empty
	 * list hides both the GIF WebView and the ImageView.
	 */
	private void showImage() {
		if (questionModel.getContent_url() == null || questionModel.getContent_url().size() == 0) {
			contentImageView0.setVisibility(View.GONE);
			gifWebviewCq.setVisibility(View.GONE);
		} else if (questionModel.getContent_url() != null
				&& !TextUtils.isEmpty(((ImageEntity) questionModel.getContent_url().get(0)).attachment)) {
			String str = ((ImageEntity) questionModel.getContent_url().get(0)).attachment;
			// The check is a case-sensitive suffix test. A URL ending in ".gif" goes to the
			// WebView; any other non-empty URL, including one ending in ".GIF", goes to the
			// ImageView.
			if (str.endsWith(".gif")) {
				contentImageView0.setVisibility(View.GONE);
				gifWebviewCq.setVisibility(View.VISIBLE);
				gifWebviewCq.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				// 0 is a fully transparent ARGB colour, so only the loaded image shows.
				gifWebviewCq.setBackgroundColor(0); // 设置背景色
				WebSettings settings = gifWebviewCq.getSettings();
				// On API 19 and above, the page is laid out with a wide viewport and zoomed out to
				// fit the view. Below 19, zoom is turned off and the older single-column layout is
				// used.
				if (Build.VERSION.SDK_INT >= 19) {
					settings.setUseWideViewPort(true);
					settings.setLoadWithOverviewMode(true);
				} else {
					settings.setSupportZoom(false);
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				}
				gifWebviewCq.setVerticalScrollBarEnabled(false);
				gifWebviewCq.loadUrl(str); // gif
				// The tag carries the URL to jumpToAnswerImageViewActivity, which reads
				// v.getTag().
				gifWebviewCq.setTag(str);
				gifWebviewCq.setClickable(true);
				gifWebviewCq.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// The image screen opens on ACTION_DOWN, not on a full click. Returning
						// true consumes every touch event, so the WebView itself never scrolls or
						// handles the touch.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							jumpToAnswerImageViewActivity(v);
							break;
						}
						return true;
					}
				});

			} else {
				contentImageView0.setVisibility(View.VISIBLE);
				gifWebviewCq.setVisibility(View.GONE);
				// The tag is set before loading so a tap can always find the URL. The same tag is
				// read by questionContentIvClick.
				contentImageView0.setTag(str);
				// 问题的 第1张图片
				MChatApplication.getInstance().setImageBitmap(str, contentImageView0);
			}
		}

	}

	@OnClick(R.id.button_answer)
	public void answerClick() {
		Intent intent = new Intent(context, AnswerListActivity.class);
		intent.putExtra("question", questionModel);
		context.startActivity(intent);
	}

	@OnClick(R.id.button_answer_number)
	public void answerNumClick() {
		Intent intent = new Intent(context, AnswerListActivity.class);
		intent.putExtra("question", questionModel);
		context.startActivity(intent);
	}

	@OnClick(R.id.imageview_content0)
	public void questionContentIvClick(View v) {
		jumpToAnswerImageViewActivity(v);
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Used both by the image click and by the GIF touch listener. Either way v is the view whose
	 * tag showImage set; if that tag were null, toString would throw.
	 */
	private void jumpToAnswerImageViewActivity(View v) {
		Intent intent = new Intent(context, AnswerImageViewActivity.class);
		intent.putExtra("image_url", v.getTag().toString());
		intent.putExtra("questionId", questionModel.getQuestion_id());
		// The "answer" extra is added only as false, and only when the answer button shows the
		// viewing label. In every other case the extra is not put at all.
		if (questionModel.getAcceptId() > 0 || questionModel.getBestId() > 0 || questionModel.lock == 1) {
			intent.putExtra("answer", false);
		}
		intent.putExtra("question", questionModel);
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}
}
