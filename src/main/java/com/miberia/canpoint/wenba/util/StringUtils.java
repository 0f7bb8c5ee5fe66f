/*
 * Two text helpers. htmlImage turns HTML into styled text whose inline images load asynchronously
 * and appear once they are fetched. jsonSmiple checks a JSON status object and shows a toast when
 * it fails.
 */
package com.miberia.canpoint.wenba.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

	/** html 文本, 其中图片加载完后刷新 TextView */
	public static CharSequence htmlImage(final Context context, String html, final TextView tv) {
		return Html.fromHtml(html, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// The drawable is returned empty at once so Html.fromHtml can finish. The loader
				// later adds the bitmap as level 1 and switches to that level.
				final LevelListDrawable drawable = new LevelListDrawable();
				ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
						drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
						drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
						drawable.setLevel(1);
						// Setting the same text again makes the TextView lay out and draw again,
						// picking up the drawable's new bounds and image.
						tv.setText(tv.getText());
					}
				});
				return drawable;
			}
		}, null);
	}

	/** 解析 {status:{succeed,message}}, 失败时提示 */
	public static boolean jsonSmiple(String json, Activity activity, String error) {
		try {
			JSONObject status = new JSONObject(json).getJSONObject("status");
			// Returns true only when status.succeed is 1. Otherwise it shows the server message,
			// or error when that key is absent. A missing status object or malformed JSON shows
			// error and returns false.
			if (status.optInt("succeed") == 1) {
				return true;
			}
			Common.showToast(activity, status.optString("message", error));
		} catch (JSONException e) {
			Common.showToast(activity, error);
		}
		return false;
	}
}
