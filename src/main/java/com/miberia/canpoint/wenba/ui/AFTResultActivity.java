/*
 * Builds its layout in code, with an image above a WebView, then fills the WebView from the Intent
 * or from an upload. The extras decide the path: state "-1" shows the not-found text, a non-empty
 * content is rendered directly, and otherwise the image file is uploaded and the reply's
 * data.content is rendered.
 */
package com.miberia.canpoint.wenba.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.manager.FileUploadTask;
import com.miberia.canpoint.wenba.manager.UrlManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 拍照搜题结果: 题目图片(imgPath) + 解答(content); 没有解答时上传图片取得解答, state=-1 为未找到
 */
public class AFTResultActivity extends BaseActivity {

	private WebView contentWv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView imageView = new ImageView(this);
		imageView.setAdjustViewBounds(true);
		contentWv = new WebView(this);
		layout.addView(imageView);
		// Height 0 with weight 1 makes the WebView take all the height the image leaves.
		layout.addView(contentWv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		String imgPath = getIntent().getStringExtra("imgPath");
		// An http prefix means a remote image, loaded through the application's loader; anything
		// else is decoded as a local file path.
		if (imgPath.startsWith("http")) {
			MChatApplication.getInstance().setImageBitmap(imgPath, imageView);
		} else {
			imageView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
		}
		String content = getIntent().getStringExtra("content");
		// The state check comes first, so state "-1" shows the not-found text even when content is
		// present.
		if ("-1".equals(getIntent().getStringExtra("state"))) {
			showContent("未找到答案，请重新拍照");
		} else if (!TextUtils.isEmpty(content)) {
			showContent(content);
		} else {
			upload(imgPath);
		}
	}

	private void upload(String imgPath) {
		showProgressDialog("正在搜索");
		Map<String, String> params = new HashMap<String, String>();
		params.put("guid", MChatApplication.userModel.getGuid());
		new FileUploadTask(params, UrlManager.AFT_UP_IMG, imgPath, "pic", new FileUploadTask.IUpload() {
			@Override
			public void finish(String response) {
				hideProgressDialog();
				try {
					// A malformed response or a missing data.content field throws here and falls
					// into the catch, which shows the not-found text instead.
					showContent(new JSONObject(response).getJSONObject("data").getString("content"));
				} catch (Exception e) {
					showContent("未找到答案，请重新拍照");
				}
			}
		}).execute();
	}

	private void showContent(String html) {
		contentWv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
