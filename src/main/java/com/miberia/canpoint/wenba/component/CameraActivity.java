/*
 * Opens the camera to write a photo to Constant.imageUri. On success it fixes the photo's rotation
 * with BitmapUtil.degreeBitmap and opens CropImageActivity with that path and AFTResultActivity as
 * the next screen.
 */
package com.miberia.canpoint.wenba.component;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.miberia.canpoint.wenba.app.Constant;
import com.miberia.canpoint.wenba.ui.BaseActivity;
import com.miberia.canpoint.wenba.ui.CropImageActivity;
import com.miberia.canpoint.wenba.util.BitmapUtil;

/**
 * 拍题: 拍照 -> 裁剪 -> 搜题结果
 */
public class CameraActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Constant.imageUri), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			BitmapUtil.degreeBitmap(Constant.imageUri.getPath());
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", Constant.imageUri.getPath());
			intent.putExtra(CropImageActivity.JUMP_ACTIVITY, "AFTResultActivity");
			startActivity(intent);
		}
		// Finishes in both cases, so cancelling the camera also closes this screen.
		finish();
	}
}
