/*
 * Shows a dialog for filing an answer under a tag. onCreate binds the views, starts an
 * asynchronous tag-list request and reads the answer from the intent. Replies come back through
 * OnMessageResponse. A reply for the tag URL fills the grid, and any other reply is handled as the
 * result of the add-tag request. When the user confirms, sureClick takes the tag from the typed
 * text first and falls back to the tag at selectedPosition in the grid.
 */
package com.miberia.canpoint.wenba.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.AnswerModel;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.TagModel;
import com.miberia.canpoint.wenba.manager.QuestionDataManager;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.ui.adapter.QBaseAdapter;
import com.miberia.canpoint.wenba.ui.cellHolder.BaseCellHolder;
import com.miberia.canpoint.wenba.ui.cellHolder.TagCellHolder;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogCollectTag extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@InjectView(R.id.edittext_tag)
	EditText tagEt;
	@InjectView(R.id.gridview_tag)
	GridView tagGV;
	private QBaseAdapter<TagModel> tagAdapter;

	private QuestionDataManager dataManager;
	/**
	 * Grid index of the chosen tag, or -1 when none is chosen; onItemClick toggles it and
	 * sureClick reads it.
	 */
	public int selectedPosition = -1;

	private AnswerModel answerModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_collect);
		setSwipeBackEnable(false);
		// Must run after setContentView and before initView, because initView uses tagGV.
		ButterKnife.inject(this);
		initView();

		dataManager = new QuestionDataManager();
		dataManager.addResponseListener(this);
		// The reply arrives later through OnMessageResponse, which hides this progress dialog.
		dataManager.fetchTags(this, MChatApplication.userModel);
		showProgressDialog("加载中...");

		// sureClick takes the answer id from this model when adding the tag.
		answerModel = (AnswerModel) getIntent().getSerializableExtra("answer");
	}

	private void initView() {
		// The adapter starts with no data; dataList is assigned once the tag reply arrives.
		tagAdapter = new QBaseAdapter<TagModel>(this, null,
				R.layout.category_cell,
				new QBaseAdapter.CreateHolderListener() {

					@Override
					public BaseCellHolder cellHolder(View cellView) {
						return new TagCellHolder(cellView,
								DialogCollectTag.this);
					}
				});
		tagGV.setAdapter(tagAdapter);
		tagGV.setOnItemClickListener(this);
	}

	@OnClick({ R.id.button_cancle, R.id.button_close })
	public void cancleClick(View v) {
		finish();
	}

	@OnClick(R.id.button_sure)
	public void sureClick(View v) {
		String tag = tagEt.getText().toString();
		// Example: with empty text and selectedPosition -1, only a toast is shown. With typed text
		// "math", "math" is sent even if a grid cell is selected.
		if (TextUtils.isEmpty(tag) && selectedPosition == -1) {
			Common.showToast(this, "请选择标签");
		} else {
			if (TextUtils.isEmpty(tag)) {
				// Reached only when the text is empty, so selectedPosition here is a grid index
				// that was tapped.
				TagModel model = (TagModel) tagAdapter.getItem(selectedPosition);
				tag = model.title;
			}
			dataManager.addTag(this, MChatApplication.userModel,
					answerModel.getAnswer_id(), tag);
			showProgressDialog("正在收藏...");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK opens HomeActivity and closes the dialog, whatever the requestCode.
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jsonObject, Status status,
			List dataArray, BaseModel model) throws JSONException {
		super.OnMessageResponse(url, jsonObject, status, dataArray, model);
		// Replies are told apart only by URL: the tag URL fills the grid, and every other URL is
		// treated as the add-tag reply.
		if (url.contains(UrlManager.getTagUrl(MChatApplication.userModel))) {
			hideProgressDialog();
			// A null model leaves the grid as it was, but the progress dialog is still hidden.
			if (model != null) {
				TagModel.TagDataModel dataModel = (TagModel.TagDataModel) model;
				tagAdapter.dataList = dataModel.data;
				tagAdapter.notifyDataSetChanged();
			}
		} else {
			// On success the dialog closes; otherwise the server message is shown and the dialog
			// stays open for another try.
			if (status.succeed == 1) {
				Common.showToast(this, "收藏成功");
				finish();
			} else {
				Common.showToast(this, status.message);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the selected cell again clears the choice. notifyDataSetChanged rebinds the
		// cells so they reflect the new selectedPosition.
		if (position == selectedPosition) {
			selectedPosition = -1;
			tagAdapter.notifyDataSetChanged();
		} else {
			selectedPosition = position;
			tagAdapter.notifyDataSetChanged();
		}
	}
}
