/*
 * Shows a web page full-screen under a plain title, both taken from the launching intent. onCreate
 * builds the layout in code and starts the load, and onBackPressed reads the same intent to decide
 * whether Back walks the page history first.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页(weburl), 标题 webtitle; webleave 时返回键先在网页内后退
 */
public class WebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView titleTv = new TextView(this);
		titleTv.setTextSize(18);
		titleTv.setText(getIntent().getStringExtra("webtitle"));
		webView = new WebView(this);
		layout.addView(titleTv);
		// Height 0 with weight 1 lets the WebView take all the height left under the title.
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("weburl"));
	}

	@Override
	public void onBackPressed() {
		// The flag defaults to false, so without it Back always leaves the activity; with it, Back
		// leaves only once the page history is empty.
		if (getIntent().getBooleanExtra("webleave", false) && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
