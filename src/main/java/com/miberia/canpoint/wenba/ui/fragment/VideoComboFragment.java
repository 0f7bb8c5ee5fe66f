/*
 * Shows the details of one video package. The text views get its title, discounted price, degree
 * and lesson count, and a WebView renders its rich-text description. onCreateView inflates the
 * ScrollView, binds views in init and requests the package JSON by packID. The callback parses a
 * status object and then a data object. After the HTML finishes loading, the WebViewClient scrolls
 * the page back to the top. The no-argument constructor leaves packID null.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoComboFragment extends BaseFragment {
	private TextView titleT, priceT, degreeT, ke_countT;
	private WebView detailW;
	private String packID;
	private ScrollView view;

	public VideoComboFragment(String packID) {
		this.packID = packID;
	}

	public VideoComboFragment() {
	};

	// 初始化所有的View
	private void init(View v) {
		titleT = (TextView) v.findViewById(R.id.textview_title);
		priceT = (TextView) v.findViewById(R.id.textview_price);
		ke_countT = (TextView) v.findViewById(R.id.textview_ke_count);
		degreeT = (TextView) v.findViewById(R.id.degree);
		detailW = (WebView) v.findViewById(R.id.combo_web);
		// Clears the WebView's default background so the body drawable set next shows through.
		detailW.setBackgroundColor(0); // 设置背景色
		detailW.setBackgroundResource(R.drawable.body);
		WebSettings settings = detailW.getSettings();
		// Text zoom is a percentage, so the dimension is converted from pixels to dp and used as
		// that percent.
		settings.setTextZoom(DensityUtil.pxTodp(getActivity(), getResources()
				.getDimension(R.dimen.xt_size_web)));
		detailW.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) { //加载完毕;
                super.onPageFinished(view, url);
                scrollToTop();
            }
        });
	}

	/**
	 * Relies on view having been assigned in onCreateView, which happens before any page can
	 * finish loading.
	 */
	public void scrollToTop() {
		view.smoothScrollTo(0, 0);
	}

	// 处理富文本img适应屏幕
	private String doImg(String str) {
		// Forces every inline image to full width with proportional height. For example, "a<img
		// src=x>b" splits into "a" and " src=x>b" and becomes "a<img
		// style=\"width:100%;height:auto;\" src=x>b", keeping any existing attributes after the
		// inserted style.
		if (str.contains("<img")) {
			StringBuffer sb = new StringBuffer();
			String strs[] = str.split("<img");
			sb.append(strs[0]);
			for (int i = 1; i < strs.length; i++) {
				sb.append("<img style=\"width:100%;height:auto;\"").append(
						strs[i]);
			}
			str = sb.toString();
		}
		return str;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = (ScrollView) inflater.inflate(R.layout.fragment_videocombo,
				container, false);
		init(view);
		final TextView contentT = (TextView) view
				.findViewById(R.id.textview_content);
		MChatApplication.getInstance().getJsonInfoSmple(
				UrlManager.getVideoPackDetailUrl(packID),
				new VolleyGetJson() {
					@Override
					public void getJson(String data) {
						if (!TextUtils.isEmpty(data)) {
							try {
								JSONObject obj = new JSONObject(data);
								String status = obj.getString("status");
								JSONObject objStatus = new JSONObject(status);
								// optInt gives -1 only when succeed is missing or not numeric. Any
								// present value, including 0, is treated as success and fills the
								// views.
								int succeed = objStatus.optInt("succeed", -1);
								if (succeed != -1) {
									data = obj.getString("data");
									JSONObject jdata = new JSONObject(data);
									String title = jdata.optString("title"); // 整合包标题
									String ke_count = jdata
											.optString("ke_count");
									String degree = jdata.optString("degree");
									String disprice = jdata
											.optString("disprice");
									String detail = jdata.optString("detail");
									titleT.setText(title);
									// The displayed price is disprice with a yuan sign prefixed. A
									// missing field shows as an empty string because optString
									// defaults to "".
									priceT.setText("￥" + disprice);
									degreeT.setText(degree);
									ke_countT.setText(ke_count);
									// A null base URL means relative links in the description are
									// not resolved against any site.
									detailW.loadDataWithBaseURL(null,
											doImg(detail), "text/html", "utf-8",
											null); // 网络获取
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});

		return view;
	}
}
