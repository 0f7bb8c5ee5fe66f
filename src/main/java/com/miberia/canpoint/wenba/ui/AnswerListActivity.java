/*
 * Shows one question with its list of answers and a bottom bar for writing an answer with an
 * optional photo. The question comes either serialized in the intent or, when only an id is given,
 * from a network fetch whose reply arrives in OnMessageResponse; both paths end in setupView and
 * showAnswerListFragment. A photo goes from the camera or gallery through CropImageActivity under
 * request code 11, and the cropped path lands in fpath. send later uploads that file with the text
 * through AnswerDataManager. One response handler serves both the question fetch and the send
 * reply, and tells them apart by URL.
 */
package com.miberia.canpoint.wenba.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.entity.AnswerModel;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.ImageEntity;
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.manager.AnswerDataManager;
import com.miberia.canpoint.wenba.manager.QuestionDataManager;
import com.miberia.canpoint.wenba.ui.fragment.AnswerListFragment;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.BitmapUtil;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.app.Constant;
import com.miberia.canpoint.wenba.util.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerListActivity extends BaseActivity {
	@InjectView(R.id.relativeLayout_answer_bottom)
	View answerView;
	
	@InjectView(R.id.textview_has_resolve)
	TextView hasResolveView;
	
	@InjectView(R.id.imageButton_answer_camera)
	ImageButton cameraBtn;
	
	@InjectView(R.id.button_resolved)
	Button solevdBtn;
	
	@InjectView(R.id.gray_covery)
	LinearLayout grayCovery;
	
	private QuestionModel question;
	
	private QuestionDataManager dataManager;
	
	@InjectView(R.id.editText_answer_content)
	EditText descEt;
	
	@InjectView(R.id.button_answer_send)
	Button sendBtn;
	
	/**
	 * Path of the chosen cropped image. Empty or null means the answer has no picture; send and
	 * the reply handler both read it.
	 */
	private String fpath;
	private UserModel user;
	private AnswerDataManager manager;
	
	public static final String PHOTO_IMAGE_NAME = "tempans.jpg";
	/**
	 * Request codes for the gallery and camera results; the crop step uses the literal 11 instead.
	 */
	public static final int GALLERY_RESQUESTCODE = 0;
	public static final int CAMERA_RESQUESTCODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_answer);
		ButterKnife.inject(this);
		// A serialized question wins over the id. With neither, a qid of 0 or less closes the
		// screen at once.
		question = (QuestionModel) getIntent().getSerializableExtra("question");
		int qid = this.getIntent().getIntExtra("qid", 0);
		// Both bars start hidden so nothing the user can act on shows before the question is
		// known.
		hasResolveView.setVisibility(View.GONE);
		answerView.setVisibility(View.GONE);
		
		if(question != null){
			setupView();
			showAnswerListFragment(savedInstanceState);
		}else if(qid>0){
			loadQuestion(qid);
		}else{
			finish();
		}
		
		// The answer manager is created whichever branch ran above, so send can rely on it once a
		// question exists.
		manager = new AnswerDataManager();
		manager.addResponseListener(this);
		user = UserDBManager.getManager().getCurrentUser();
	}
	
	/**
	 * Marks the question locked locally, switches the bottom area to the resolved state and has
	 * the fragment reload so its list reflects the lock. It needs answerFragment, which exists
	 * only after a question has been set.
	 */
	public void lockQuestion(){
		question.lock = 1;
		hasResolveView.setVisibility(View.VISIBLE);
		hasResolveView.setClickable(false);
		hasResolveView.setTextColor(R.color.title_bg_color);
		answerView.setVisibility(View.GONE);
		solevdBtn.setVisibility(View.VISIBLE);
		answerFragment.adapterReload();
	}
	
	/**
	 * Answering is open only with no best answer, no accepted answer and lock not equal to 1.
	 * Within that, a user with an empty guid gets a tappable login prompt instead of the input
	 * bar. In the closed case the resolved button shows only when the question is locked and has
	 * an accepted answer: lock 1 with acceptId 5 shows it, lock 1 with acceptId 0 hides it.
	 */
	private void setupView(){
		// 未被解决且未锁定时可回答
		if(question.getBestId()<=0&&question.getAcceptId()<=0&&question.lock!=1){
			if (TextUtils.isEmpty(MChatApplication.userModel.getGuid())){
				hasResolveView.setVisibility(View.VISIBLE);
				SpannableStringBuilder style = new SpannableStringBuilder("请 登录 后回答");
				// Indices 2 to 4 cover the two characters between the spaces of the prompt, so
				// only the login word is colored.
				style.setSpan(
						new ForegroundColorSpan(Color.parseColor("#0fd7bd")), 2,
						4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				hasResolveView.setText(style);
				hasResolveView.setClickable(true);
				hasResolveView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent in = new Intent(AnswerListActivity.this, LoginActivity.class);
						startActivity(in);				
					}
				});
				answerView.setVisibility(View.GONE);
			}else{
				hasResolveView.setVisibility(View.GONE);
				answerView.setVisibility(View.VISIBLE);
			}
		}else{
			hasResolveView.setVisibility(View.VISIBLE);
			hasResolveView.setClickable(false);
			answerView.setVisibility(View.GONE);
			hasResolveView.setTextColor(R.color.title_bg_color);
			if(question.lock==1&&question.getAcceptId()>0){
				solevdBtn.setVisibility(View.VISIBLE);
			}else{
				solevdBtn.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Running setupView again after a restart picks up a login done in LoginActivity, which
		// replaces the prompt with the input bar.
		if (question != null) {
			setupView();
		}
	}
	
	private AnswerListFragment answerFragment;
	private void showAnswerListFragment(Bundle savedInstanceState) {
		answerFragment = new AnswerListFragment(question);
		answerFragment.setAnswerListActivity(this);
		// replace with a fixed tag means a later call, such as the one from the fetch reply, swaps
		// in a new fragment instead of stacking a second one.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, answerFragment, "AnswerListFragment")
				.commit();
	}
	
	private void loadQuestion(int qid ){
		dataManager = new QuestionDataManager();
		dataManager.addResponseListener(this);
		dataManager.fetchQuestionById(this, qid);
		// OnMessageResponse hides this dialog when the reply arrives.
		showProgressDialog("加载中...");
	}

	@OnClick(R.id.button_answer)
	public void answerClick(){
		Intent intent = new Intent(this, SendAnswerActivity.class);
		intent.putExtra("question", question);
		startActivity(intent);
	}
	
	@OnClick({R.id.view_back,R.id.TOP_BACK_BUTTON})
	public void backClick(){
		finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Cancelled or failed results are ignored, and fpath keeps its previous value.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case GALLERY_RESQUESTCODE:
				if(requestCode == GALLERY_RESQUESTCODE){
					setupGalleryCallback(data);
				}
				break;
			case CAMERA_RESQUESTCODE:
				setupTakePhotoCallback();
				break;
			// 11 is the request code both photo callbacks use for CropImageActivity. The cropped
			// path replaces the source path and is previewed on the camera button only if the file
			// exists.
			case 11:
				fpath=data.getStringExtra("cropImagePath");
				
				if(new File(fpath).exists()){
					cameraBtn.setImageBitmap(BitmapFactory.decodeFile(fpath));
				}
				break;	
			}
		}
	}
	
	private void setupGalleryCallback(Intent data) {		
		fpath = data.getDataString();	
		if(fpath.startsWith("content://")){
			fpath = Common.getRealPathFromURI(this, data.getData());
		}
		
		if(fpath.startsWith("file://")){
			fpath = fpath.replace("file://", "");
		}
		
		Intent intent = new Intent(this,CropImageActivity.class);
        intent.putExtra("path", fpath);
        startActivityForResult(intent,11); 
	}
	
	/**
	 * The camera writes to Constant.imageUri, set as EXTRA_OUTPUT in doTakePhoto, so the photo is
	 * read back from that shared location and not from the result intent.
	 */
	private void setupTakePhotoCallback() {
		fpath = Constant.imageUri.getPath();
		// 图片解码,并修正图片角度
		BitmapUtil.degreeBitmap(fpath);
		Intent intent = new Intent(this,CropImageActivity.class);
        intent.putExtra("path", fpath);
        startActivityForResult(intent,11); 		
	}
	
	private void doTakeGallery(){
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, GALLERY_RESQUESTCODE);
	}
	
	protected void doTakePhoto() {
		try {
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.imageUri);
			// Any exception while starting the camera, such as no app handling the capture action,
			// is swallowed and nothing happens.
			startActivityForResult(openCameraIntent, CAMERA_RESQUESTCODE);
			
		} catch (Exception e) {
		}
	}
	
	@OnClick({R.id.frameLayout_answer_camera,R.id.imageButton_answer_camera})
	public void cameraClick(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
 		builder.setTitle("照片选择");
 		builder.setPositiveButton("相机拍摄", new DialogInterface.OnClickListener() {
 			public void onClick(DialogInterface dialog, int whichButton) {
 				doTakePhoto();
 			}
 		});
 		builder.setNeutralButton("照片选择", new DialogInterface.OnClickListener() {
 			public void onClick(DialogInterface dialog, int whichButton) {
 				doTakeGallery();
 			}
 		});
 		builder.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计每个页面时间
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@OnClick(R.id.button_answer_send)
	public void send(){
		Common.hideInput(AnswerListActivity.this);
		if(AppTools.isTouristLogin(AnswerListActivity.this)){ // 判断是否游客登录
			return;
		}
		
		String str = "";
		if(descEt.getText()!=null&&!TextUtils.isEmpty(descEt.getText().toString().trim())){
			str = descEt.getText().toString().trim();
		}
		if(!TextUtils.isEmpty(fpath)&&str.trim().equals("")){
			str = "如图";			
		}
		if(str.length()<2){
			Common.showToast(this, "回答内容字数不能少于2字");
		}else{
			MobclickAgent.onEvent(this, "answer");
			AnswerModel answerModel = new AnswerModel();
			answerModel.setQuestionId(question.getQuestion_id());
			answerModel.setAnswer_content(str);
			if(!TextUtils.isEmpty(fpath)){
				// The list holds one empty ImageEntity that marks the answer as carrying an image;
				// the file itself goes to sendAnswer as fpath.
				ArrayList<ImageEntity> imgs = new ArrayList<ImageEntity>();
				imgs.add(new ImageEntity());
				answerModel.setContent_url(imgs);
			}
			manager.sendAnswer(this, answerModel, fpath,MChatApplication.userModel);
			Common.hideInput(this);
			showProgressDialog("正在发送");
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo,Status status,List dataArray,BaseModel model) throws JSONException {
		super.OnMessageResponse(url, jo, status, dataArray, model);
		this.hideProgressDialog();
		if(url.contains("/appjson/questlist/")){
			if((status!=null&&status.succeed==1)&&((QuestionModel.QuestionRequestData)model).data!=null
					&&((QuestionModel.QuestionRequestData)model).data.size()>0){
				question = ((QuestionModel.QuestionRequestData)model).data.get(0);
				showAnswerListFragment(null);
				setupView();
			}else{
				finish();
			}
		}else{
			if(status!=null&&status.succeed==1){
				Common.showToast(this, R.string.send_answer_success);
				// On success the input and the photo preview are reset, and the fragment refreshes
				// so the new answer appears.
				descEt.setText("");
				fpath = null;
				cameraBtn.setImageResource(R.drawable.button_answer_camera);
				FileUtil.deleteFile(fpath);
				answerFragment.onRefresh();
			}else{
				Common.showToast(this,  R.string.send_answer_fail);
			}
		}

	}

	/**
	 * Shows or hides the gray overlay; it is public so callers outside this activity can toggle
	 * it.
	 */
	public void showGrayCovery(boolean flag){
		if(flag){
			grayCovery.setVisibility(View.VISIBLE);
		}else{
			grayCovery.setVisibility(View.GONE);
		}
	}
}
