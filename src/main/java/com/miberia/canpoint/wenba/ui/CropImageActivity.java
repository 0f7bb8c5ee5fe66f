/*
 * Lets the user crop an image whose path arrives in the "path" extra, writing the crop to crop.jpg
 * in the app's external image folder. Without a path it closes at once. On save the crop is
 * written on a background thread. It then opens AFTResultActivity with the file when the
 * jump_activity extra names it; otherwise it returns the path as cropImagePath with RESULT_OK,
 * which AnswerListActivity reads under request code 11.
 */
package com.miberia.canpoint.wenba.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.ui.view.CropImageView3;
import com.miberia.canpoint.wenba.util.BitmapUtil;
import com.miberia.canpoint.wenba.util.FileUtil;

import java.io.File;

public class CropImageActivity extends BaseActivity {
	public static final String IMAGE_TYPE = ".jpg";
	public static final String JUMP_ACTIVITY = "jump_activity";
	private String jumpAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cropimage);
		setSwipeBackEnable(false);
		String path = getIntent().getStringExtra("path");
		jumpAct = getIntent().getStringExtra(JUMP_ACTIVITY);
		if (!TextUtils.isEmpty(path)) {// 存在图片
			cropImage(path);
		} else {
			finish();
		}
	}

	private void cropImage(final String path) {
		// Every crop overwrites this same file, so a caller must read it before starting another
		// crop.
		final String cropPath = new File(MChatApplication.getInstance().getExternalFilesDir("image"), "crop.jpg").getAbsolutePath();
		final CropImageView3 mCropImage = (CropImageView3) findViewById(R.id.cropImg);
		// The source is decoded with bounds of 300 by 300, and the crop view is given the same
		// dimensions.
		Bitmap bitmap = BitmapUtil.decodeFile(path, 300, 300);
		@SuppressWarnings("deprecation")
		BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
		mCropImage.setDrawable(bitmapDrawable, 300, 300);
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					public void run() {
						// The crop is written at quality 100 before either result path runs, so
						// the file exists when the receiver reads it.
						FileUtil.writeImage(mCropImage.getCropImage(), cropPath, 100);

						if ("AFTResultActivity".equals(jumpAct)) {
							Intent it = new Intent(CropImageActivity.this, AFTResultActivity.class);
							it.putExtra("imgPath", cropPath);
							startActivity(it);
							finish();
						} else {
							Intent mIntent = new Intent();
							mIntent.putExtra("cropImagePath", cropPath);
							CropImageActivity.this.setResult(RESULT_OK, mIntent);
							finish();
						}
					}
				}).start();
			}
		});

	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	Intent i = new Intent(this, HomeActivity.class);
	    		i.putExtra("to", 2);
	    		startActivity(i);
	        }
	        return true;
	    }
}
