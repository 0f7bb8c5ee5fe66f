/*
 * Collects a title, a body, an optional category and picked image paths, then posts them as one
 * multipart request from a background AsyncTask. Categories come from the first map of the custom
 * extra, with keys as ids and values as spinner labels, and images arrive from AlbumActivity
 * through onActivityResult. A successful reply sets the static isPublish flag and closes the
 * screen.
 */
package com.miberia.canpoint.wenba.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.net.Upload;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在学社(society_id)发帖, 可选分类(custom)和最多三张图片; 成功后 isPublish 让帖子列表刷新
 */
public class PublishSocietyActivity extends BaseActivity implements View.OnClickListener {

	public static boolean isPublish;
	private EditText titleEt;
	private EditText contentEt;
	private Spinner customSp;
	private TextView picturesTv;
	/**
	 * Category ids in the same order as the spinner labels, so a spinner position indexes this
	 * list directly.
	 */
	private List<String> customIds = new ArrayList<String>();
	private ArrayList<String> images = new ArrayList<String>();

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_society);
		titleEt = (EditText) findViewById(R.id.edittext_title);
		contentEt = (EditText) findViewById(R.id.editText_answer_content);
		customSp = (Spinner) findViewById(R.id.spinner_custom);
		picturesTv = (TextView) findViewById(R.id.textview_pictures);
		picturesTv.setOnClickListener(this);
		findViewById(R.id.button_publish).setOnClickListener(this);
		List<Map<String, String>> custom = (List<Map<String, String>>) getIntent().getSerializableExtra("custom");
		// With no custom extra or an empty first map, this code leaves the spinner's visibility to
		// the layout and customIds stays empty, so custom_option is sent as "0".
		if (custom != null && custom.get(0) != null && !custom.get(0).isEmpty()) {
			List<String> titles = new ArrayList<String>();
			// Keys and values are taken in one pass, so index i of customIds and of titles always
			// belongs to the same entry, whatever order the map iterates in.
			for (Map.Entry<String, String> entry : custom.get(0).entrySet()) {
				customIds.add(entry.getKey());
				titles.add(entry.getValue());
			}
			customSp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, titles));
			customSp.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == picturesTv) {
			startActivityForResult(new Intent(this, AlbumActivity.class).putExtra("flag", 1), 1);
			return;
		}
		String title = titleEt.getText().toString().trim();
		String content = contentEt.getText().toString().trim();
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			Common.showToast(this, "标题和内容不能为空");
			return;
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("guid", MChatApplication.userModel.getGuid());
		params.put("society_id", getIntent().getStringExtra("society_id"));
		params.put("title", title);
		params.put("invitation_content", content);
		// Example: with entries "5" to "Math" then "7" to "Art" and Art selected, position 1 sends
		// customIds.get(1), which is "7".
		params.put("custom_option", customIds.isEmpty() ? "0" : customIds.get(customSp.getSelectedItemPosition()));
		final Map<String, String> files = new HashMap<String, String>();
		// File fields are numbered from 1, so three images become invitation_pic1, invitation_pic2
		// and invitation_pic3.
		for (int i = 0; i < images.size(); i++) {
			files.put("invitation_pic" + (i + 1), images.get(i));
		}
		showProgressDialog("正在发布");
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				// Runs off the main thread; both maps are final and fully built before execute, so
				// the task only reads them.
				return Upload.postBinary(UrlManager.SOCIETY_INVITATION_PUBLISH, params, files);
			}

			@Override
			protected void onPostExecute(String result) {
				hideProgressDialog();
				// A null result skips the success path and the screen stays open; otherwise
				// StringUtils.jsonSmiple decides, given the fallback text.
				if (result != null && StringUtils.jsonSmiple(result, PublishSocietyActivity.this, "发布失败")) {
					isPublish = true;
					Common.showToast(PublishSocietyActivity.this, "发布成功");
					finish();
				}
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is accepted, and the returned list replaces any earlier selection
		// instead of adding to it.
		if (resultCode == 1 && data != null) {
			images = data.getStringArrayListExtra("selectImgs");
			picturesTv.setText(String.format("已选%d张图片", images.size()));
		}
	}
}
