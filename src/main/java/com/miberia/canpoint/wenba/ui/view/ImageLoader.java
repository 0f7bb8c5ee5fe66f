/*
 * Thin wrapper that hands local file paths to Universal-Image-Loader's shared loader.
 */
package com.miberia.canpoint.wenba.ui.view;

import android.widget.ImageView;

import com.miberia.canpoint.wenba.app.MChatApplication;

/**
 * 加载本地图片; 由 Universal-Image-Loader 排队(MChatApplication 中配置为 LIFO)
 */
public class ImageLoader {

	public enum Type {
		LIFO
	}

	private static ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance(int threadCount, Type type) {
		// Both arguments are ignored, and every call returns the one instance.
		return instance;
	}

	public void loadImage(String path, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + path, imageView,
				MChatApplication.options);
	}
}
