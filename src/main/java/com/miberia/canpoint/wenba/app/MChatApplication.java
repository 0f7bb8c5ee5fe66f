/*
 * Application subclass that builds static, process-wide state, but only in the main process:
 * context, inflater, screen size, preferences, image loaders, a Volley queue, category data and a
 * one-time device report. Other classes reach it through static fields and getInstance(). They
 * send HTTP through the getJsonInfo methods, which build Volley StringRequests, log through D and
 * pass the raw response body to a VolleyGetJson callback. A request is silently skipped when
 * NetStatus reports no connection or the URL is null. The Repeat variant records in-flight URLs in
 * volleyRequest so callers can suppress duplicates.
 */
package com.miberia.canpoint.wenba.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap.Config;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.manager.CategoryDataManager;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.D;
import com.miberia.canpoint.wenba.util.NetStatus;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP入口类
 */
public class MChatApplication extends Application {
	public static List<String> emoticonList = new ArrayList<String>();
	public static Map<String, Integer> emoticonsIdMap = new HashMap<String, Integer>();
	public static List<String> emoticonKeyList = new ArrayList<String>();
	public static List<Integer> notificationArray = new ArrayList<Integer>();
	public static DisplayImageOptions options;// 配置参数
	public static UserModel userModel;// 本地用户信息

	private static ImageLoader mImageLoader;
	private static RequestQueue mRequestQueue;
	
	// 按URL记录进行中的请求次数
	private Map<String, Integer> volleyRequest;
	/**
	 * Set from the FINAL_ID manifest meta-data by getFinalID. It stays 0 if the package lookup
	 * fails or the key is absent, since Bundle.getInt defaults to 0.
	 */
	public static int finalID;
	
	// 设备尺寸
	public static int deviceWidth;
	public static int deviceHeight;

	public static Context mContext = null;
	/**
	 * Assigned in onCreate only for the main process, so getInstance returns null in other
	 * processes or before onCreate runs.
	 */
	private static MChatApplication _context;

	public static LayoutInflater inflater = null;
	public static SharedPreferences preferences;
	/**
	 * getTopActivity treats the last element as the top. finishAllActivity finishes every non-null
	 * entry but does not clear the list.
	 */
	public static List<Activity> aliveActivitys = new ArrayList<Activity>();
	
	public int getDrmServerPort() {
		return drmServerPort;
	}

	public void setDrmServerPort(int drmServerPort) {
		this.drmServerPort = drmServerPort;
	}

	/**
	 * Kept only in memory and reads 0 until setDrmServerPort is called.
	 */
	private int drmServerPort;
	
	private void getFinalID(){
		try {
    		ApplicationInfo appInfo = MChatApplication.this.getPackageManager().getApplicationInfo(MChatApplication.this.getPackageName(), PackageManager.GET_META_DATA);
    		finalID = appInfo.metaData.getInt("FINAL_ID");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Other processes of the same package skip all setup below, leaving these statics null.
		if (AppTools.getProcessName(this).equals("com.miberia.canpoint.wenba")) {
			_context = this;
			volleyRequest = new HashMap<String, Integer>();
			// mContext must be set before the image loader and category setup below, because both
			// read it.
			mContext = getApplicationContext();
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			deviceWidth = AppTools.getScreenWidth(this);
			deviceHeight = AppTools.getScreenHeight(this);
			preferences = mContext.getSharedPreferences("data", MODE_PRIVATE);
			initImageLoader(mContext);
			initVolley();
			userModel = new UserModel();
			initQuestionCategory();
			initVideoCategory();
			// finalID has to be loaded before firstInstall, because the report URL embeds it.
			getFinalID();
			firstInstall();
		}
	}

	public static String getGuid() {
		String guid = null;
		// Returns null when there is no user model or its guid is empty, never an empty string.
		if (userModel != null && !TextUtils.isEmpty(userModel.getGuid())) {
			guid = userModel.getGuid();
		}
		return guid;
	}

	private void firstInstall(){  
		final SharedPreferences sp=getSharedPreferences("updateID", 0);  
        boolean b=sp.getBoolean("device", false);  
        // The device report is sent only while the "device" flag in the "updateID" preferences is
        // false. The flag is set only when the reply's status.succeed equals 1, so any other reply
        // or a JSON error leads to a retry on the next launch.
        if(!b){ 
            TelephonyManager tm = (TelephonyManager)this.getSystemService("phone"); 
            // The empty method string passed by getJsonInfoSmple makes this a GET carrying serial
            // and device as query parameters.
            String url = String.format("%s?serial=%s&device=%s",UrlManager.RECOFD, finalID, tm.getDeviceId());
            MChatApplication.getInstance().getJsonInfoSmple(url, new VolleyGetJson() {
				@Override
				public void getJson(String str) {
					if(str != null){
						try {
							JSONObject jo = new JSONObject(str);
							int succeed = jo.getJSONObject("status").optInt("succeed");
							if(succeed == 1){
								SharedPreferences.Editor editor = sp.edit();
								editor.putBoolean("device", true);
								editor.commit();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}); 
        }  
    }
	
	public static void saveShare(String key,int value){
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void saveShare(String key,String value){
		Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void finishAllActivity() {
		for (int i = 0; i < aliveActivitys.size(); i++) {
			if (aliveActivitys.get(i) != null) {
				aliveActivitys.get(i).finish();
			}
		}
	}
	
	public static Activity getTopActivity(){
		// Throws IndexOutOfBoundsException when no activity has been recorded.
		return aliveActivitys.get(aliveActivitys.size()-1);
	}
	
	public static MChatApplication getInstance() {
		return _context;
	}

	/**
	 * 将数据保存到本地，并更新内存中数据
	 */
	public static void initQuestionCategory() {
		// Seeds stored category JSON from the "category" asset the first time it is empty. Grades
		// are then initialised from the stored data before fetchCategory runs.
		if (TextUtils.isEmpty(CategoryDataManager.getCategoryJson())) {
			CategoryDataManager.saveCategoryJson(Common
							.getFromAssets(mContext, "category"), "category");
		}
		CategoryDataManager.initQuestionGrade(mContext);
		CategoryDataManager cg = new CategoryDataManager();
		cg.fetchCategory(mContext);
	}

	public static void initVideoCategory() {
		// Same first-run seeding as initQuestionCategory, using the "videocategory" asset, but
		// with no fetch afterwards.
		if (TextUtils.isEmpty(CategoryDataManager.getVideoCategoryJson())) {
			CategoryDataManager.saveCategoryJson(Common
							.getFromAssets(mContext, "videocategory"), "videocategory");
		}
		CategoryDataManager.initVideoCategory(mContext);
	}

	public static void initImageLoader(Context context) {
		// Universal Image Loader gets a 2 MB LRU memory cache, a 10 MB disc cache and LIFO task
		// order, so the most recently requested images load first. Worker threads run at priority
		// NORM_PRIORITY - 2, which is 3.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
								.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024)).discCacheSize(10 * 1024 * 1024)
								.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_bad_pic).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Config.RGB_565).build();
	}

	public RequestQueue getRequestQueue() {
		// The queue is created lazily on first use; initVolley is usually that first caller.
		// UrlManager::server is passed as the HurlStack URL rewriter, so every request URL goes
		// through it before the connection opens.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this, new HurlStack(UrlManager::server));
		}
		return mRequestQueue;
	}

	private void initVolley() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = am.getMemoryClass();
		// One eighth of the memory class, in whole megabytes, using integer division. With
		// memClass 64 the cache is 8 MiB; with memClass 12 it is only 1 MiB.
		int cacheSize = 1024 * 1024 * (memClass / 8);
		
		mImageLoader = new ImageLoader(getRequestQueue(), new VolleyBitmapLruCache(cacheSize));
	}

	public void cancelPendingRequests(String tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	public void setImageBitmap(String url, ImageView iv) {
		if (url == null || iv == null) {
			return;
		}
		// Any URL not starting with "http" shows the default drawable with no network request. A
		// null URL or view leaves the view untouched.
		if (url.startsWith("http")) {
			mImageLoader.get(url, ImageLoader.getImageListener(iv,
					R.drawable.default_image, R.drawable.default_image));
		} else {
			iv.setImageResource(R.drawable.default_image);
		}
	}

	public void setNetWorkImage(NetworkImageView networkImageView, String url) {
		networkImageView.setDefaultImageResId(R.drawable.default_image);
		networkImageView.setErrorImageResId(R.drawable.default_image);
		networkImageView.setImageUrl(url, mImageLoader);
	}
	
	public void getJsonInfoRepeat(final String url, String methodRequest, final Map<String, String> postRequest, final VolleyGetJson gj, String tag, VolleyRepeat vr) {

		D.v("getJsonInfo==>" + url);
		if (postRequest != null) {
			D.v("getJsonInfo postRequest==>" + postRequest.toString());
		}
		if (NetStatus.isNetworkConnected(this) && url != null) {
			// Volley's Method.GET is 0. A null method or "POST" switches to POST, and any other
			// string, including "", stays GET.
			int method = 0;
			if (methodRequest == null || methodRequest.equals("POST")) {
				method = Request.Method.POST;
			}
			
			// When the URL is already in flight, vr decides: true drops this call, false sends it
			// again and bumps the count, for example 1 to 2. vr must be non-null whenever a URL
			// repeats.
			if (volleyRequest.containsKey(url)) {
				boolean isTrue = vr.repeat();
				D.v("-------------->" + isTrue);
				if (isTrue) {
					return;
				}
				int count = volleyRequest.get(url);
				volleyRequest.put(url, count + 1);
			} else {
				volleyRequest.put(url, 1);
			}

			StringRequest mySRequest = new StringRequest(method, url, new  Listener<String>() {
				@Override
				public void onResponse(String str) {
					// Clears the URL's entry in volleyRequest, whatever its count, once any
					// response arrives.
					if (volleyRequest.containsKey(url)) {
						volleyRequest.remove(url);
					}
					D.v("getJsonInfo= str =>" + str);
					gj.getJson(str);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					D.p("Response.ErrorListener-->" + error.getMessage());
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					// Volley only reads getParams for POST and PUT bodies, so postRequest is
					// ignored on GET.
					return postRequest;
				}
			};
			// 15 s timeout, one retry, backoff multiplier 1.0, so the retry also waits 15 s.
			mySRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f)); 
			if (tag != null) {
				mySRequest.setTag(tag);
			}
			getRequestQueue().add(mySRequest);
		}
	}
	
	public void getJsonInfoSmpleRepeat(final String url, final VolleyGetJson gj,VolleyRepeat vr) {
		getJsonInfoRepeat(url, "", null, gj, null,vr);
	}
	
	public interface VolleyRepeat{
		public boolean repeat();
	}
	

	/**
	 * Same request building as getJsonInfoRepeat, but with no duplicate tracking and no error
	 * listener. A failure reaches the caller as silence: gj is never called.
	 */
	public void getJsonInfo(final String url, String methodRequest, final Map<String, String> postRequest, final VolleyGetJson gj, String tag) {

		D.v("getJsonInfo==>" + url);
		if (postRequest != null) {
			D.v("getJsonInfo postRequest==>" + postRequest.toString());
		}
		if (NetStatus.isNetworkConnected(this) && url != null) {
			int method = 0;
			if (methodRequest == null || methodRequest.equals("POST")) {
				method = Request.Method.POST;
			}
			StringRequest mySRequest = new StringRequest(method, url, new  Listener<String>() {
				@Override
				public void onResponse(String str) {
					D.v("getJsonInfo= str =>" + str);
					gj.getJson(str);
				}
			}, null) {
				@Override
				protected Map<String, String> getParams() {
					return postRequest;
				}
			};
			// Zero retries here, unlike the single retry in getJsonInfoRepeat.
			mySRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f)); 
			if (tag != null) {
				mySRequest.setTag(tag);
			}
			getRequestQueue().add(mySRequest);
		}
	}
	 
	public void getJsonInfoWithErr(final String url, final VolleyGetJson gj,final Err err) {

		D.v("getJsonInfo==>" + url);
		// Always a GET with no tag. Failures are handed to err, so err must be non-null.
		if (NetStatus.isNetworkConnected(this) && url != null) {
			int method = 0;
			StringRequest mySRequest = new StringRequest(method,url, new Listener<String>() {

					@Override
					public void onResponse(String str) {
						D.v("getJsonInfo= str =>" + str);
						gj.getJson(str);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						err.err(error);
					}
				}) {
			};
			mySRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f)); 
			getRequestQueue().add(mySRequest);
		}
	}
	
	/**
	 * Empty method string, so these two overloads always send a GET with no parameters.
	 */
	public void getJsonInfoSmple(final String url, final VolleyGetJson gj,String tag) {
		getJsonInfo(url, "", null, gj,tag);
	}
	
	public void getJsonInfoSmple(final String url, final VolleyGetJson gj) {
		getJsonInfo(url, "", null, gj,null);
	}

	public interface Err{
		void err(VolleyError error);
	}
	
	
	
}
