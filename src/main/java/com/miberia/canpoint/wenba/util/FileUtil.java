/*
 * File helpers: one deletes a file by path, skipping null or empty paths, and the other writes a
 * bitmap as a JPEG at the given quality, printing any IOException.
 */
package com.miberia.canpoint.wenba.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	public static void deleteFile(String path) {
		if (!TextUtils.isEmpty(path)) {
			new File(path).delete();
		}
	}

	public static void writeImage(Bitmap bitmap, String path, int quality) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// Bitmap.compress takes quality from 0 to 100; higher values give less compression.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
