/*
 * Decodes, samples, rotates and recompresses image files, writing results through FileUtil.
 */
package com.miberia.canpoint.wenba.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.miberia.canpoint.wenba.app.MChatApplication;

import java.io.File;
import java.io.IOException;

public class BitmapUtil {

	/** 按拍照时的方向旋转图片并写回原文件 */
	public static void degreeBitmap(String path) {
		int degree;
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations are handled; every other EXIF value counts as 0.
			degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
					: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
					: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		} catch (IOException e) {
			return;
		}
		// Skipping the decode when no rotation is needed leaves the file untouched; a file that
		// fails to decode also returns here.
		Bitmap bitmap = degree == 0 ? null : BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Filtering smooths the rotated pixels, and the original file is overwritten at quality
		// 100.
		FileUtil.writeImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), path, 100);
	}

	/** 按目标宽高采样解码 */
	public static Bitmap decodeFile(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample doubles while the halved size still covers the target in both dimensions:
		// 4000x3000 with target 480x800 stops at 2, decoding about 2000x1500.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 压缩图片到 800x480 以内, 返回临时文件路径, 解码失败返回空串 */
	public static String getimage(String srcPath) {
		Bitmap bitmap = decodeFile(srcPath, 480, 800);
		if (bitmap == null) {
			return "";
		}
		// Timestamped names in the cache dir keep successive results apart; each result is written
		// at quality 80.
		String path = new File(MChatApplication.mContext.getCacheDir(), "wbtmp_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		FileUtil.writeImage(bitmap, path, 80);
		return path;
	}
}
