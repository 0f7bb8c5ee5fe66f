/*
 * Volley image cache keyed by URL; because sizeOf returns each bitmap's byte count, maxSize is a
 * byte budget.
 */
package com.miberia.canpoint.wenba.app;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class VolleyBitmapLruCache extends LruCache<String, Bitmap> implements ImageCache {

	public VolleyBitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
