/*
 * Hosts the home screen's photo entry and the image-question search flow. Tapping the photo view
 * opens CameraActivity, and other results come back through onActivityResult keyed by request
 * code. There, camera and gallery images go to CropImageActivity under code 11, and the cropped
 * path opens AFTResultActivity. aft uploads an image with signed parameters behind a dimmed popup
 * that shows progress. On success, search polls the result endpoint and opens AFTResultActivity
 * either with the answer or with state -1. searchCount, which aft resets, caps that polling.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.component.CameraActivity;
import com.miberia.canpoint.wenba.component.LeafLoadingView;
import com.miberia.canpoint.wenba.ui.AFTResultActivity;
import com.miberia.canpoint.wenba.ui.CropImageActivity;
import com.miberia.canpoint.wenba.ui.HomeActivity;
import com.miberia.canpoint.wenba.util.BitmapUtil;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.app.Constant;
import com.miberia.canpoint.wenba.util.FileUtil;
import com.lejent.mico.encrypt.MicoEncrypt;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoFragment extends BaseFragment{
	/**
	 * These are request codes for startActivityForResult. onActivityResult also handles code 11
	 * from the crop screen, and result code 123 whatever the request code.
	 */
	public static final int CAMERA_RESQUESTCODE = 9;
	public static final int GALLERY_RESQUESTCODE = 8;
	public static final int RE_PHOTO=10;
	public PopupWindow popWin;
	private View view;
	private String imagePath;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_photo_fragment, container, false);
		View camera = view.findViewById(R.id.photo_image);
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs an analytics event before opening the camera.
				MobclickAgent.onEvent(getActivity(), "aft_take_photos");
				getPic();
			}
		});
		return view;
	}

	/**
	 * The camera screen is started without a request code, so its result does not reach
	 * onActivityResult here.
	 */
	public void getPic() {
		Intent i = new Intent();
		i.setClass(getActivity(), CameraActivity.class);
		startActivity(i);
			
	}
	
	public static final String SEARCH="http://lejent.com:8504/image_search/get_image_search_result_co/";
	public static final String UP="http://lejent.com:8504/image_search/submit_question_image_co/";
	public static final String AFT_SUCCEED="1";

	private LeafLoadingView llv;
	private void aft(final String imagePath){
		// Each new upload restarts the poll counter that search uses.
		searchCount=0;
		final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.leaf_loading, null);
		llv=(LeafLoadingView) contentView.findViewById(R.id.leaf_load);
		popWin = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
		popWin.setOnDismissListener(new OnDismissListener() {			
			@Override
			public void onDismiss() {
				// Restores full window opacity after the dimming below. The listener is set before
				// the dim, so any dismissal undoes it.
				LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);
				
			}
		});
		LayoutParams lp = getActivity().getWindow().getAttributes();
		// Dims the activity to 30% opacity behind the popup.
		lp.alpha = 0.3f;
		getActivity().getWindow().setAttributes(lp);
		// A background drawable combined with outside touch lets a tap outside the popup dismiss
		// it.
		popWin.setBackgroundDrawable(new PaintDrawable());
		popWin.setOutsideTouchable(true);
		popWin.showAtLocation(view, Gravity.CENTER, 0, 0);
		
		String path=imagePath;
		Map<String,String> params = new HashMap<String,String>();
		params.put("co_id", this.CO_ID);
		params.put("id", this.ID);
		// submit_key is ID signed with CO_KEY, and image_name reuses the same ID.
		String en=new MicoEncrypt().getEncrypt(this.ID, this.CO_KEY);
		params.put("submit_key",en);
		params.put("image_name",this.ID);
		// Posts the file at path under the form field "pic". Progress updates drive the loading
		// view, and finish receives the raw response body.
		UploadUtilsAsync u=new UploadUtilsAsync(params, UP, path, "pic", new IUpLoading() {
			@Override
			public void loading(int progress) {
				llv.setProgress(progress);
			}
			@Override
			public void finish(String result) {
				// Only a reply with msg "success" and a non-empty image_search_id starts polling.
				// Any other reply, or a parse error, ends here without a message.
				if(!TextUtils.isEmpty(result)){
					try {
						JSONObject obj = new JSONObject(result);
						if(obj.optString("msg").equals("success")){
							String rslt =  obj.optString("result");
							final String id=new JSONObject(rslt).optString("image_search_id");
							if(!TextUtils.isEmpty(id)){
								search(id,imagePath);
							}
						}
						
					} catch (JSONException e) {
					
						e.printStackTrace();
					}
					
				}
			}

			@Override
			public void error() {
				// A failed upload deletes the local image file.
				Common.showToast(getActivity(), "上传数据错误");
				FileUtil.deleteFile(imagePath);
			}
		});
		u.execute();
			
		

	}
	
	final String ID = "123456";
	final String CO_KEY = "YOUR_CO_KEY";
	final String CO_ID = "YOUR_CO_ID";
	
	private int searchCount;
	
	private void search(final String search,final String imgPath){
		// params is final so that the retry runnable can reuse the same search id.
		final Map<String,String> params = new HashMap<String,String>();
		params.put("co_id", this.CO_ID);
		params.put("image_search_ids", search);
		// get_result_key is the search id signed with CO_KEY.
		String en=new MicoEncrypt().getEncrypt(search, this.CO_KEY);
		params.put("get_result_key",en);
		
		
		MChatApplication.getInstance().getJsonInfo(SEARCH, "POST",
				params, new VolleyGetJson() {
					
					@Override
					public void getJson(String json) {
						// The first reply of any kind closes the popup, including a reply that
						// schedules another poll.
						if(popWin !=null){
							popWin.dismiss();
						}
						if(!TextUtils.isEmpty(json)){
							final Intent it=new Intent(getActivity(),AFTResultActivity.class);
							it.putExtra("imgPath", imgPath);
							try {
								JSONObject obj = new JSONObject(json);
								String result = obj.optString("result");
								JSONArray arr = new JSONArray(result);
								// An empty result array opens the result screen in state -1, and
								// its return comes back as RE_PHOTO.
								if(arr.length()<1){
									it.putExtra("state", "-1");
									startActivityForResult(it, RE_PHOTO);
									return;
								}
								
								JSONObject st = arr.getJSONObject(0);
								
								String is_figured_out =st.optString("is_figured_out");
								String abs=st.optString("abstract");
								// An is_figured_out of "1" passes the HTML answer and abstract
								// with state 1. A value of "2" is polled again, and any other
								// value is handled like an empty result.
								if(AFT_SUCCEED.equals(is_figured_out)){
									String content =st.optString("answer_html_content");
									it.putExtra("state", "1");
									it.putExtra("content", content);
									it.putExtra("abstract", abs);
									startActivity(it);
								}else if("2".equals(is_figured_out)){
									// 继续查询
										Handler h = new Handler();
										// Worked count: aft sets searchCount to 0, and each "2"
										// reply raises it (1, 2, 3, 4) and re-requests about one
										// second later. The fifth "2" reply sees 4>3 and opens
										// state -1, so at most five requests are made.
										h.postDelayed(new Runnable() {
											
											@Override
											public void run() {
												if(searchCount>3){
													//进入纠错
													it.putExtra("state", "-1");
													startActivityForResult(it, RE_PHOTO);
												}else{
													searchCount++;
													search(params.get("image_search_ids"),imgPath);
												}
											}
										}, 1000);	
										
								}else{
									it.putExtra("state", "-1");
									startActivityForResult(it, RE_PHOTO);
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						
					}
		},"");

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 123 is treated as a gallery pick, whichever request produced it.
		if(resultCode==123){
			setHome();
			if (data != null) {
				setupGalleryCallback(data);
			}
		}else{
		 switch (requestCode) {
		case RE_PHOTO:
			// Returning from the result screen reopens the camera.
			getPic();
			
			break;
		case CAMERA_RESQUESTCODE:
			setHome();
			if (data != null) {
				// The camera's returned path goes to setupTakePhotoCallback, which opens the crop
				// screen under code 11.
				imagePath =data.getStringExtra("return_path");
				if(!TextUtils.isEmpty(imagePath)){
					setupTakePhotoCallback();
				}	
			}
			break;
		case GALLERY_RESQUESTCODE:
			setHome();
			if (data != null) {
				if (requestCode == GALLERY_RESQUESTCODE) {
					setupGalleryCallback(data);
				}
			}
			break;
		case 11:
			setHome();
			if (data != null) {
				// The crop screen returns its output path, and only that path is passed on to
				// AFTResultActivity.
				imagePath=data.getStringExtra("cropImagePath");
				if(!TextUtils.isEmpty(imagePath)){
					Intent it=new Intent(getActivity(),AFTResultActivity.class);
					it.putExtra("imgPath", imagePath);
					startActivity(it);
				}else{
					Common.showToast(getActivity(), "获得图片遇到问题  请重试");
				}
				
			}
			break;
		}
		}

	}

	private void setHome() {
		((HomeActivity) getActivity()).setupTo(2);
	}
	
	// 提供一个从打开拍照接口后的 回调处理
	private void setupTakePhotoCallback() {
		BitmapUtil.degreeBitmap(imagePath);
		Intent intent = new Intent(getActivity(), CropImageActivity.class);
		intent.putExtra("path", imagePath);
		startActivityForResult(intent, 11);
	}

	private void setupGalleryCallback(Intent data) {
		imagePath = data.getDataString();
		if (!TextUtils.isEmpty(imagePath)) {
			if (imagePath.startsWith("content://")) {
				imagePath = Common.getRealPathFromURI(getActivity(),
						data.getData());
			}
			if (imagePath.startsWith("file://")) {
				imagePath = imagePath.replace("file://", "");
			}
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("path", imagePath);
			startActivityForResult(intent, 11);
		}
	}

	private void doTakeGallery() {
		// Lets the user pick any image type, and the result returns under GALLERY_RESQUESTCODE.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, GALLERY_RESQUESTCODE);
	}

	/* 调用照相机 */
	private void doTakePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its output to the shared Constant.imageUri.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.imageUri);
			startActivityForResult(intent, CAMERA_RESQUESTCODE);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Callbacks from the upload task: in aft, loading feeds the progress view, finish gets the
	 * response body, and error handles a failed upload.
	 */
	public interface IUpLoading{
		public void loading(int progress);
		public void error();
		public void finish(String result);
	}

}
