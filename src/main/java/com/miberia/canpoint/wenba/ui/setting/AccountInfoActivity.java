/*
 * Shows and edits the signed-in user's account details: names, region, grade, school, three
 * balances and avatar. onCreate asks UserManager for the profile, and OnMessageResponse stores the
 * returned UserModel globally and fills the views through initView. An avatar change goes through
 * a camera-or-gallery dialog, then CropImageActivity (request code 11), then an MS background
 * upload whose onPostExecute updates the icon. Grade and school picks return through
 * onActivityResult and change only the text views. Returning from ChargeActivity (code 5) reloads
 * the profile.
 */
package com.miberia.canpoint.wenba.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.component.CustomDialog;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.GradeModel;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.manager.UserManager;
import com.miberia.canpoint.wenba.net.Upload;
import com.miberia.canpoint.wenba.ui.BaseActivity;
import com.miberia.canpoint.wenba.ui.CropImageActivity;
import com.miberia.canpoint.wenba.ui.GradeListActivity;
import com.miberia.canpoint.wenba.ui.OrganizationListActivity;
import com.miberia.canpoint.wenba.util.BitmapUtil;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.app.Constant;
import com.miberia.canpoint.wenba.util.D;
import com.miberia.canpoint.wenba.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号信息
 */
public class AccountInfoActivity extends BaseActivity implements
		CustomDialog.OnOperationListener {
	@InjectView(R.id.TITLE_TEXT)
	TextView titleTv;
	@InjectView(R.id.textview_rpoint)
	TextView rpointTv;

	@InjectView(R.id.TOP_BACK_BUTTON)
	TextView backTv;

	@InjectView(R.id.textview_account)
	TextView accountTv;
	@InjectView(R.id.textview_fpoint)
	TextView fpointTv;
	@InjectView(R.id.textview_province)
	TextView schoolT;
	@InjectView(R.id.textview_name)
	TextView nameTv;
	@InjectView(R.id.textview_place)
	TextView placeTv;
	@InjectView(R.id.textview_grade)
	TextView gradeTv;
	@InjectView(R.id.textview_dou)
	TextView douTv;

	@InjectView(R.id.imageview_icon)
	ImageView iconTv;

	private UserManager userManager;
	private CustomDialog customDialog;
	final int ACTION_SHEET_ABOUT_BUTTON = 1;

	/**
	 * Set from the global MChatApplication.userModel at the end of onCreate and replaced by each
	 * profile reply; saveHeaderImg reads its guid.
	 */
	UserModel user;
	public static final String PHOTO_IMAGE_NAME = "tempans.jpg";
	/**
	 * Request codes checked in onActivityResult. Codes 5 (charge) and 11 (crop) are written there
	 * as literals.
	 */
	public static final int REQUEST_CODE_CAMERA = 1;
	public static final int REQUEST_CODE_GALLERY = 2;
	public static final int REQUEST_CODE_GRADE = 3;
	public static final int REQUEST_CODE_SCHOOL = 4;

	/**
	 * Local image path carried through the camera or gallery step, the crop step and the upload.
	 * The upload handler decodes this file for the icon and then deletes it.
	 */
	private String fpath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_account_info);
		ButterKnife.inject(this);
		titleTv.setText("帐号信息");
		userManager = new UserManager();
		userManager.addResponseListener(this);
		loadData();

		user = MChatApplication.userModel;

	}

	// 更新数据
	public void initView() {
		// Requires user to be non-null. The three region parts are joined with single spaces.
		MChatApplication.getInstance().setImageBitmap(user.getAvatar_file(),
				iconTv);
		nameTv.setText(user.getU_nickname());
		accountTv.setText(user.getUser_name());
		backTv.setVisibility(View.VISIBLE);
		placeTv.setText(user.getU_sheng() + " " + user.getU_shi() + " "
				+ user.getU_qu());
		gradeTv.setText(user.getU_nianji());
		schoolT.setText(user.getU_school());
		fpointTv.setText("全品券： " + user.getFpoint());
		rpointTv.setText("全品币： " + user.getRpoint());
        douTv.setText("全品豆： "+user.getQdou());
	}

	/**
	 * Shows a progress dialog that OnMessageResponse hides when the reply arrives.
	 */
	public void loadData() {
		showProgressDialog("加载中...");
		userManager.getUserInfo(AccountInfoActivity.this,
				UserDBManager.getManager().getCurrentUser());
	}

	@OnClick(R.id.view_modify_password)
	public void modifyPasswordClick() {
		Intent modiftPasswordIntent = new Intent(this,
				ModifyPasswordActivity.class);
		startActivity(modiftPasswordIntent);
	}

	@OnClick(R.id.view_change_icon)
	public void modifyProfileClick() {
		// The dialog is built once and then reused. Its left button leads to onLeftClick (camera)
		// and its right button to onRightClick (gallery).
		if (customDialog == null) {
			customDialog = new CustomDialog(this);
			customDialog.setOperationListener(this);
			customDialog.setTitle("选择");
			customDialog.setMessage("选择图片方式");
			customDialog.setButtonsText("拍照", "相册");
		}
		customDialog.show();

	}

	@OnClick(R.id.button_charge)
	public void chargeClick(View v) {
		Intent cintent = new Intent(this, ChargeActivity.class);
		// Request code 5 makes onActivityResult reload the profile after a successful charge, so
		// the balances refresh.
		startActivityForResult(cintent, 5);
	}

	@OnClick(R.id.TOP_BACK_BUTTON)
	public void backClick() {
		finish();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			com.miberia.canpoint.wenba.entity.Status status,
			final List dataArray, BaseModel model) throws JSONException {
		super.OnMessageResponse(url, jo, status, dataArray, model);
		hideProgressDialog();
		if (url.contains(UrlManager.getRegistUrl())) {// 编辑用户信息
			if (jo != null) {
				Common.showToast(this, "保存成功");
				Bitmap bitmap = BitmapUtil.decodeFile(fpath, 100, 100);
				iconTv.setImageBitmap(bitmap);
				user.setAvatar_file(fpath);
				FileUtil.deleteFile(fpath);
			} else {
				Common.showToast(this, "保存失败");
			}
		} else if (url.contains(UrlManager.getUserInfoUrl())) {// 获取用户信息
			if (model != null) {
				// The cast model must carry a non-null data field before anything is replaced;
				// otherwise the reply is silently dropped.
				UserModel.UserData userD = (UserModel.UserData) model;
				if (userD != null && userD.data != null) {
					user = userD.data;
					MChatApplication.userModel = user;
					initView();
				}
			} else {
				Common.showToast(this, R.string.error_net);
			}
		}
	}

	/**
	 * Sends the image at fpath under the key "file", with the user's guid and flag "1", to the
	 * regist URL in an MS task. An empty fpath does nothing.
	 */
	private void saveHeaderImg() {
		if (!TextUtils.isEmpty(fpath)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("guid", user.getGuid());
			params.put("flag", "1");
			MS uploadTask = new MS(params, UrlManager.getRegistUrl(), fpath,
					"file");
			uploadTask.execute();
			showProgressDialog("正在保存");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				setupTakePhotoCallback();
				break;
			case REQUEST_CODE_GALLERY:
				if (requestCode == REQUEST_CODE_GALLERY) {
					setupGalleryCallback(data);
				}
				break;
			case REQUEST_CODE_GRADE:
				// Grade and school picks change only the displayed text; nothing is saved in this
				// activity.
				GradeModel grade = (GradeModel) data
						.getSerializableExtra("grade");
				gradeTv.setText(grade.nj);
				break;

			case REQUEST_CODE_SCHOOL:
				String school = data.getStringExtra("school");
				schoolT.setText(school);
				break;
			case 5:
				loadData();
				break;
			case 11:
				// The crop result path replaces fpath, and the upload starts only if that file
				// exists.
				fpath = data.getStringExtra("cropImagePath");
				if (new File(fpath).exists()) {
					saveHeaderImg();
				}
			default:
				break;
			}
		}
	}

	/**
	 * 从相册中选取图片后的处理
	 * 
	 * @param data
	 */
	private void setupGalleryCallback(Intent data) {

		fpath = data.getDataString();
		if (fpath.startsWith("content://")) {
			fpath = Common.getRealPathFromURI(this, data.getData());
		}
		if (fpath.startsWith("file://")) {
			fpath = fpath.replace("file://", "");
		}

		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("path", fpath);
		startActivityForResult(intent, 11);

	}

	/**
	 * 拍照后的处理
	 */
	private void setupTakePhotoCallback() {
		// The camera wrote to Constant.imageUri, which doTakePhoto passed as EXTRA_OUTPUT, so the
		// path is read from there and degreeBitmap is applied before cropping.
		fpath = Constant.imageUri.getPath();
		BitmapUtil.degreeBitmap(fpath);

		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("path", fpath);
		startActivityForResult(intent, 11);
	}

	private void doTakeGallery() {
		// Picks from image MIME types only; the chosen item comes back under REQUEST_CODE_GALLERY.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}

	/**
	 * 拍照
	 */
	protected void doTakePhoto() {
		// Any exception while starting the camera is ignored, so the tap then has no visible
		// effect.
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.imageUri);
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
		} catch (Exception e) {
		}
	}

	@Override
	public void onLeftClick() {
		customDialog.dismiss();
		doTakePhoto();
	}

	@Override
	public void onRightClick() {
		customDialog.dismiss();
		doTakeGallery();

	}

	@OnClick(R.id.textview_grade)
	public void grade(View v) {
		Intent intent = new Intent(this, GradeListActivity.class);
		startActivityForResult(intent, REQUEST_CODE_GRADE);
	}

	@OnClick(R.id.textview_province)
	public void school(View v) {
		Intent intent = new Intent(this, OrganizationListActivity.class);
		startActivityForResult(intent, REQUEST_CODE_SCHOOL);

	}

	/**
	 * AsyncTask that runs the upload off the UI thread and handles the reply on it. It is built
	 * with the form fields, target URL, file path and file key.
	 */
	class MS extends AsyncTask<String, Void, String> {

		private Upload upload;
		private String postUrl;
		private Map<String, String> params;
		private String filePath;
		private String pickey;

		public MS(Map<String, String> params, String postUrl, String filePath,
				String filekey) {
			upload = new Upload();
			this.postUrl = postUrl;
			this.params = params;
			this.filePath = filePath;
			this.pickey = filekey;

		}

		public MS() {
		}

		@Override
		protected String doInBackground(String... params) {
			return upload();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			D.p("result==>" + result);
			hideProgressDialog();
			if (result != null && !result.equals("")) {
				try {
					JSONObject json = new JSONObject(result);
					int succeed = json.getJSONObject("status").optInt(
							"succeed", -1);

					if (succeed == 1) {
						String image = json.getJSONObject("data").getString(
								"avatar");
						Common.showToast(AccountInfoActivity.this, "保存成功");
						Bitmap bitmap = BitmapUtil
								.decodeFile(fpath, 100, 100);
						iconTv.setImageBitmap(bitmap);
						user.setAvatar_file(image);
						FileUtil.deleteFile(fpath);
					} else {
						Common.showToast(AccountInfoActivity.this, "保存失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Common.showToast(AccountInfoActivity.this, "保存失败");
			}
		}

		/**
		 * 上传文件
		 */
		public String upload() {
			try {
				String result = upload.post(postUrl, params, filePath, pickey);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
