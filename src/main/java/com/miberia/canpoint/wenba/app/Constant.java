/*
 * Holds app-wide constants: a developer flag, server addresses, the external cache directory and
 * the camera output file inside it.
 */
package com.miberia.canpoint.wenba.app;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public interface Constant {

	public static final boolean DEVELOPER_MODE = true;
	public static final String SERVER_URL = "http://chat-server.example:8080/ichat_quanpin_v1";//线上服务器地址
	
  	public static final String CIM_SERVER_HOST = "chat-server.example"; // 线上服务器

	/**
	 * Computed once when the interface is initialised, from the external storage root at that
	 * moment.
	 */
	public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() +"/com.miberia.canpoint.wenba" + "/cache";
	public static final int RESULT_ZOOM = 11;
	/**
	 * Camera captures are written to temp.jpg inside CACHE_DIR.
	 */
	public static final Uri imageUri = Uri.fromFile(new File(CACHE_DIR, "temp.jpg"));// 拍照输出
}
