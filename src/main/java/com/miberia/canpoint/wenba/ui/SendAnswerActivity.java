/*
 * Lets the user write an answer and attach one picture, then sends both through AnswerDataManager
 * and closes on success. A camera or gallery picture always passes through CropImageActivity
 * first, and only the cropped file's path is kept in fpath and shown in the preview.
 * SendQuestionActivity reuses this layout, click handling and picture flow, and overrides send and
 * onActivityResult.
 */
package com.miberia.canpoint.wenba.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.Constant;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.AnswerModel;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.AnswerDataManager;
import com.miberia.canpoint.wenba.util.BitmapUtil;
import com.miberia.canpoint.wenba.util.Common;

import java.util.List;

import org.json.JSONObject;

/**
 * 回答问题(question): 文字 + 一张图片
 */
public class SendAnswerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for the three result sources; a subclass adding its own code needs a value
	 * other than 0, 1 and 11 to keep them apart.
	 */
	private static final int GALLERY_RESQUESTCODE = 0;
	private static final int CAMERA_RESQUESTCODE = 1;
	private static final int CROP_RESQUESTCODE = 11;
	protected EditText contentEt;
	protected ImageView photoIv;
	/**
	 * Path of the cropped image; null until a crop returns, and then sent along with the text.
	 */
	protected String fpath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send);
		contentEt = (EditText) findViewById(R.id.editText_answer_content);
		photoIv = (ImageView) findViewById(R.id.imageButton_answer_camera);
		photoIv.setOnClickListener(this);
		findViewById(R.id.button_answer_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == photoIv) {
			new AlertDialog.Builder(this).setTitle("照片选择")
					.setPositiveButton("相机拍摄", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The camera writes its photo to Constant.imageUri, which
							// onActivityResult reads back as a file path.
							startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
									.putExtra(MediaStore.EXTRA_OUTPUT, Constant.imageUri), CAMERA_RESQUESTCODE);
						}
					}).setNeutralButton("照片选择", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), GALLERY_RESQUESTCODE);
						}
					}).show();
		} else {
			String content = contentEt.getText().toString().trim();
			// Sending needs text or a picture; a picture alone is enough.
			if (TextUtils.isEmpty(content) && TextUtils.isEmpty(fpath)) {
				Common.showToast(this, "请输入内容");
				return;
			}
			Common.hideInput(this);
			showProgressDialog("正在发送");
			send(content);
		}
	}

	protected void send(String content) {
		AnswerModel answer = new AnswerModel();
		answer.setQuestionId(((QuestionModel) getIntent().getSerializableExtra("question")).getQuestion_id());
		// Empty text sent with a picture becomes the fixed placeholder "如图".
		answer.setAnswer_content(TextUtils.isEmpty(content) ? "如图" : content);
		AnswerDataManager manager = new AnswerDataManager();
		manager.addResponseListener(this);
		manager.sendAnswer(this, answer, fpath, MChatApplication.userModel);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for every request code, leaving fpath and the preview
		// unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == CROP_RESQUESTCODE) {
			fpath = data.getStringExtra("cropImagePath");
			photoIv.setImageBitmap(BitmapFactory.decodeFile(fpath));
			return;
		}
		String path;
		if (requestCode == CAMERA_RESQUESTCODE) {
			path = Constant.imageUri.getPath();
			BitmapUtil.degreeBitmap(path);
		} else {
			// A gallery pick returns a content URI, which is turned into a file path so the crop
			// screen can read the file.
			path = Common.getRealPathFromURI(this, data.getData());
		}
		// Both sources end here, so a picked image is used only once the crop returns with
		// CROP_RESQUESTCODE.
		startActivityForResult(new Intent(this, CropImageActivity.class).putExtra("path", path), CROP_RESQUESTCODE);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, Status status, List dataArray, BaseModel model) {
		hideProgressDialog();
		// A null status counts as a failure, as does any succeed other than 1; on failure the
		// screen stays open with the text and picture kept.
		if (status != null && status.succeed == 1) {
			Common.showToast(this, "发送成功");
			finish();
		} else {
			Common.showToast(this, "发送失败");
		}
	}
}
