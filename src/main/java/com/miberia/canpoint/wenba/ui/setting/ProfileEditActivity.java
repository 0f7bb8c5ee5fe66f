/*
 * Lets the user replace their avatar: tapping the icon area opens a two-button dialog for camera
 * or gallery, and either source image is sent to CropImageActivity with request code 11. The
 * cropped file's path is kept in fpath and shown as a small preview. The save button uploads fpath
 * through UserManager, and OnMessageResponse hides the progress dialog, reports the outcome and
 * deletes the local file on success. fpath is the state shared by all these steps, and save does
 * nothing until some image has set it.
 */
package com.miberia.canpoint.wenba.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.component.CustomDialog;
import com.miberia.canpoint.wenba.component.WebImageView;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.manager.UserManager;
import com.miberia.canpoint.wenba.ui.BaseActivity;
import com.miberia.canpoint.wenba.ui.CropImageActivity;
import com.miberia.canpoint.wenba.util.BitmapUtil;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.app.Constant;
import com.miberia.canpoint.wenba.util.FileUtil;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑资料
 */
public class ProfileEditActivity extends BaseActivity implements View.OnClickListener,CustomDialog.OnOperationListener{
	/**
	 * Current user read from UserDBManager in initViews; it fills the header views and is passed
	 * to the avatar upload.
	 */
	private UserModel user;
	/**
	 * Created on the first icon tap and reused afterwards, so its title, buttons and listener are
	 * set only once.
	 */
	private CustomDialog customDialog;
    private ImageView icon;
    /**
     * Created in onCreate after initViews; registering this activity as its response listener
     * routes upload replies to OnMessageResponse below.
     */
    private UserManager userManager;
	/**
	 * Path of the chosen image, overwritten at each stage (gallery or camera source, then crop
	 * output); save uploads it and the success handler deletes it.
	 */
	private String fpath;
	/*----------拍照有关---------*/
	public final static int REQUEST_CODE_GALLERY = 0x02;
	/**
	 * Request codes matched in onActivityResult; the crop step uses the literal 11 for both its
	 * request and its result case.
	 */
	public final static int REQUEST_CODE_CAMERA = 0x01;
	public static final String PHOTO_IMAGE_NAME = "tempans.jpg";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_edit);
		initViews();
		userManager = new UserManager();
        userManager.addResponseListener(this);
	}
	/*---------初始化数据----------*/
	public void initViews(){
		// Assumes a stored current user; the getters below dereference it directly.
		user = UserDBManager.getManager().getCurrentUser();
		findViewById(R.id.TOP_BACK_BUTTON).setOnClickListener(this);
		findViewById(R.id.TOP_BACK_BUTTON).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.TOP_BACK_BUTTON)).setText("返回");
		((Button)findViewById(R.id.TOP_RIGHT_BUTTON_TEXT)).setText("保存");
		((Button)findViewById(R.id.TOP_RIGHT_BUTTON_TEXT)).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.TOP_RIGHT_BUTTON_TEXT)).setOnClickListener(this);
		icon = (ImageView)findViewById(R.id.icon);
		((TextView)findViewById(R.id.TITLE_TEXT)).setText("修改资料");
		((TextView)findViewById(R.id.account)).setText(user.getUser_name());
		((EditText)findViewById(R.id.name)).setText(user.getUser_name());
		((WebImageView)findViewById(R.id.icon)).load(user.getAvatar_file(),R.drawable.icon_normal);
		findViewById(R.id.iconSwicth).setOnClickListener(this);
	}
	
	/*-------点击事件----------*/
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iconSwicth://选择图片（相机或者相册）
			// Lazy creation keeps one dialog instance for the life of the activity.
			if(customDialog==null){
				customDialog = new CustomDialog(this);
				customDialog.setOperationListener(this);
				customDialog.setTitle("选择");
				customDialog.setMessage("选择图片方式");
				// Left button (拍照) reaches onLeftClick and the camera; right button (相册) reaches
				// onRightClick and the gallery.
				customDialog.setButtonsText("拍照", "相册");
			}
			customDialog.show();
			break;
		case R.id.TOP_BACK_BUTTON:
			 finish();
			 break;
		case R.id.TOP_RIGHT_BUTTON_TEXT:
			// Upload happens only after an image was picked; with fpath still null the tap does
			// nothing, and the name field is not sent.
			if(!TextUtils.isEmpty(fpath)){
				userManager.modiefyHeaderImage(this, user, fpath);
				// The progress dialog shown here is hidden in OnMessageResponse once the reply
				// arrives.
				showProgressDialog("正在保存");
			} 
			break;

		default:
			break;
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, leaving fpath as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to Constant.imageUri, so no Intent data is needed here.
                case REQUEST_CODE_CAMERA: {
                    setupTakePhotoCallback();
                    break;
                }
                case REQUEST_CODE_GALLERY: {
                    if (requestCode == REQUEST_CODE_GALLERY) {
                        setupGalleryCallback(data);
                    }
                    break;
                }
                case 11: // 裁剪返回
                    // The crop screen returns its output path in the "cropImagePath" extra;
                    // storing it in fpath makes save upload the cropped file rather than the
                    // source.
                    fpath = data.getStringExtra("cropImagePath");
                    if(new File(fpath).exists()){
                        // Decoded at 100x100 only for the preview; the upload reads the full file
                        // at fpath.
                        Bitmap bitmap = BitmapUtil.decodeFile(fpath, 100, 100);
                        icon.setImageBitmap(bitmap);
                    }
                default:
                    break;
            }
        }
    }
	/*----------相册返回-------*/
    private void setupGalleryCallback(Intent data) {
    	fpath = data.getDataString();
    	if (fpath.startsWith("content://"))
			fpath = Common.getRealPathFromURI(this, data.getData());
		if (fpath.startsWith("file://")) {
			fpath = fpath.replace("file://", "");
		}
		Intent intent = new Intent(this,CropImageActivity.class);
		intent.putExtra("path", fpath);
		startActivityForResult(intent, 11);
		
    }
	/*-----------拍照返回------------*/
    private void setupTakePhotoCallback() {
    	// The camera's output location was set from Constant.imageUri in doTakePhoto; degreeBitmap
    	// runs on that file before cropping.
    	fpath = Constant.imageUri.getPath();
    	BitmapUtil.degreeBitmap(fpath);
    	Intent intent = new Intent(this,CropImageActivity.class);
		intent.putExtra("path", fpath);
		startActivityForResult(intent, 11);
	  }

    /*---------打开相册-----------*/
    private void doTakeGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }
    /*------------拍照-------------*/
    protected void doTakePhoto() {
        // If starting the capture throws, the exception is swallowed and no request is made.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.imageUri);  
	        startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {

        }
    }
	/*--------点击事件---------*/
	@Override
	public void onLeftClick() {
		// Dismissing first keeps the chooser from still showing when the user returns.
		customDialog.dismiss();
		doTakePhoto();
	}

	@Override
	public void onRightClick() {
		customDialog.dismiss();
		doTakeGallery();
	}
	/*---------请求返回----------*/
	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			Status status, List array, BaseModel m) throws JSONException {
		// Base handling runs first; then the progress dialog opened by save is closed in every
		// case.
		super.OnMessageResponse(url, jo, status, array, m);
		hideProgressDialog();
		if(status!=null){
			// succeed == 1 counts as success, after which the uploaded local file at fpath is
			// deleted.
			if(status.succeed==1){
				Common.showToast(this, "保存成功");
				FileUtil.deleteFile(fpath);
			}else{
				Common.showToast(this, status.message);
			}
		}else{
			// A missing status is treated as a failed save.
			Common.showToast(this, "保存失败");
		}
	}
}
