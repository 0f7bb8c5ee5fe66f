package com.miberia.canpoint.wenba.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.component.ProgressWheel;
import com.miberia.canpoint.wenba.entity.AnswerModel;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.ImageEntity;
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.manager.AnswerDataManager;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.BitmapUtil;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.app.Constant;
import com.miberia.canpoint.wenba.util.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 带缩放的ImageView
 *
 */
public class AnswerImageViewActivity extends BaseActivity implements
        View.OnClickListener {
    public static final String IMAGE_URL = "image_url";//传递过来图片的Url
    /**
     * These request codes are matched in onActivityResult, next to the literal 11 used for the
     * crop screen.
     */
    public static final int GALLERY_RESQUESTCODE = 0;// 图库返回
    public static final int CAMERA_RESQUESTCODE = 1;// 照相返回
    /**
     * Made visible only for gif images; the other paths hide it and use photoView.
     */
    @InjectView(R.id.gif_webview_aci)
    WebView gifWebviewAci;
    private AnswerDataManager answerManager;
    /**
     * Holds -1 when the intent has no "questionId" extra, and send() then refuses with a toast
     * instead of posting.
     */
    private int questionId;// 请求传递过来问题ID
    /**
     * Defaults to true when the extra is absent, so the answer button shows unless the caller
     * passes false or the user is a tourist.
     */
    private boolean answerShow;
    /**
     * Running total in degrees, never normalised; each rotate tap adds or subtracts 90, so two
     * taps on civ_dextroversion leave -180.
     */
    private int rotation;
    /**
     * Set only when the intent's "flag" extra equals 1; when non-null, a successful send opens the
     * answer list before finishing.
     */
    private QuestionModel question;// 跳转过来的主问题
    private PhotoViewAttacher mAttacher;
    @InjectView(R.id.imageButton_answer_camera)
    ImageButton cameraBtn;
    @InjectView(R.id.civ_progressWheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.editText_answer_content)
    EditText descEt;
    /**
     * Path of the picture to attach, first set from the gallery or camera result and then replaced
     * by the cropped path; when non-empty, an answer with no text is allowed.
     */
    private String fpath;//相册返回切图片路
    @InjectView(R.id.imageview_activity)
    RelativeLayout imageview_activity;
    @InjectView(R.id.civ_photoView)
    PhotoView photoView;
    @InjectView(R.id.inputview)
    RelativeLayout inputview;
    @InjectView(R.id.civ_bottom)
    LinearLayout civ_bottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costom_imageview);
        // Injection must follow setContentView so the annotated view fields and @OnClick methods
        // can be bound to the inflated layout.
        ButterKnife.inject(this);

        questionId = getIntent().getIntExtra("questionId", -1);
        answerShow = getIntent().getBooleanExtra("answer", true);
        if (getIntent().getIntExtra("flag", -1) == 1) {
            question = (QuestionModel) getIntent().getSerializableExtra(
                    "question");
        }
        String imageUrl = getIntent().getStringExtra(IMAGE_URL);

        Button civ_back = (Button) findViewById(R.id.civ_back);
        Button civ_leftrotation = (Button) findViewById(R.id.civ_leftrotation);
        civ_back.setOnClickListener(this);
        Button civ_dextroversion = (Button) findViewById(R.id.civ_dextroversion);
        Button civ_answer = (Button) findViewById(R.id.civ_answer);
        if (answerShow && !AppTools.isTourist()) {
            civ_answer.setVisibility(View.VISIBLE);
            civ_answer.setClickable(true);
            civ_answer.setOnClickListener(this);
        } else {
            civ_answer.setVisibility(View.GONE);
            civ_answer.setClickable(false);
        }

        String IMAGE_POSTFIX = ".gif";
        // A gif is shown in the WebView, and the rotate buttons are hidden and get no click
        // listener, so rotation applies only to photoView images.
        if (imageUrl.endsWith(IMAGE_POSTFIX)) {
            civ_leftrotation.setVisibility(View.GONE);
            civ_dextroversion.setVisibility(View.GONE);
            progressWheel.setVisibility(View.GONE);
            civ_leftrotation.setClickable(false);
            civ_dextroversion.setClickable(false);
            photoView.setVisibility(View.GONE);
            gifWebviewAci.setVisibility(View.VISIBLE);
            gifWebviewAci.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            gifWebviewAci.setBackgroundColor(Color.TRANSPARENT);
            WebSettings settings = gifWebviewAci.getSettings();
            // On API 19 and above the page is scaled to fit the wide viewport; older versions
            // disable zoom and use a single-column layout instead.
            if (Build.VERSION.SDK_INT >= 19) {
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
            } else {
                settings.setSupportZoom(false);
                settings
                        .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            // 滚动条覆盖在内容之上
            gifWebviewAci.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The URL is HTML-escaped before it goes into the src attribute, so quotes or
            // ampersands in it cannot end the attribute early.
            String gif = "<body style=\"text-align:center;vertical-align:middle;\">"
                    + "<img src=\"" + TextUtils.htmlEncode(imageUrl) + "\" /></body>";
            // 加载数据
            gifWebviewAci.loadDataWithBaseURL(null, gif, "text/html", "utf-8",
                    null);

        } else {
            civ_leftrotation.setClickable(true);
            civ_dextroversion.setClickable(true);
            civ_leftrotation.setOnClickListener(this);
            civ_dextroversion.setOnClickListener(this);
            photoView.setVisibility(View.VISIBLE);
            gifWebviewAci.setVisibility(View.GONE);
            if (imageUrl.startsWith("http://")) {
                // The tap listener toggles modes: when the bottom bar is hidden (input panel
                // open), a tap restores the bar and hides the input; otherwise a tap closes the
                // activity.
                mAttacher = new PhotoViewAttacher(photoView);
                mAttacher
                        .setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(View view, float x, float y) {
                                if (civ_bottom.getVisibility() == View.GONE) {
                                    civ_bottom.setVisibility(View.VISIBLE);
                                    inputview.setVisibility(View.GONE);
                                } else {
                                    finish();
                                }
                            }
                        });
                // Downloaded images are cached on disc, and EXIF orientation is honoured so photos
                // are drawn upright.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisc(true).
                                considerExifParams(true).
                                build();
                ImageLoader.getInstance().displayImage(imageUrl, photoView,
                        options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                                progressWheel.setVisibility(View.GONE);
                                // The attacher must recompute its zoom and bounds for the newly
                                // set bitmap; without this call, scaling would use the drawable
                                // that was shown before loading.
                                mAttacher.update();
                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri,
                                                         View view, int current, int total) {
                                // Maps downloaded bytes onto the wheel's 360 degrees in integer
                                // math, so 50 of 200 bytes gives 360*50/200 = 90.
                                progressWheel.setProgress(360 * current / total);
                            }
                        });
            } else {
                // A local file is decoded at once on the main thread with no download step, so the
                // progress wheel is simply hidden.
                photoView.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
                progressWheel.setVisibility(View.GONE);
            }
        }
        // Registering the activity as listener is what routes the sendAnswer reply into
        // OnMessageResponse.
        answerManager = new AnswerDataManager();
        answerManager.addResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_back:
                finish();
                break;
            case R.id.civ_dextroversion:// 逆时针旋转90°
                rotation -= 90;
                // Before rotating, the view is resized to the container width and to the height
                // left above the input panel, so a 1080x1920 container with a 300-pixel panel
                // gives 1080x1620.
                int w = imageview_activity.getWidth();
                int h = imageview_activity.getHeight() - inputview.getHeight();
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
                photoView.setLayoutParams(rl);
                photoView.setRotation(rotation);
                break;
            case R.id.civ_leftrotation:// 顺时针旋转90°
                rotation += 90;
                w = imageview_activity.getWidth();
                h = imageview_activity.getHeight() - inputview.getHeight();
                rl = new RelativeLayout.LayoutParams(w, h);
                photoView.setLayoutParams(rl);
                photoView.setRotation(rotation);
                break;
            case R.id.civ_answer:
                // Enters answer mode; the photo tap handler in onCreate is the way back.
                civ_bottom.setVisibility(View.GONE);
                inputview.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 回答问题后 跳转到回答列表
     */
    private void jumpToAnswerListActivity() {
        Intent intent = new Intent(this, AnswerListActivity.class);
        // Only called when question is non-null, because OnMessageResponse checks it first.
        intent.putExtra("question", question);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAttacher != null) {
            // Releases the attacher's references to the PhotoView, so the view is not held after
            // the activity is gone.
            mAttacher.cleanup();
        }
    }

    @OnClick({R.id.frameLayout_answer_camera, R.id.imageButton_answer_camera})
    public void cameraClick() {
        // Offers the camera as the positive button and the gallery as the neutral button; either
        // choice later leads to the crop screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                AnswerImageViewActivity.this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("相机拍摄", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                doTakePhoto();
            }

        });
        builder.setNeutralButton("照片选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                doTakeGallery();
            }
        });
        builder.show();
    }

    /**
     * 拍摄照片
     */
    protected void doTakePhoto() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to the shared Constant.imageUri, and setupTakePhotoCallback reads
            // the photo back from that URI rather than from the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.imageUri);
            startActivityForResult(intent, CAMERA_RESQUESTCODE);
        } catch (Exception e) {

        }
    }

    /**
     * 图库选择照片
     */
    private void doTakeGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_RESQUESTCODE);
    }

    @OnClick(R.id.button_answer_send)
    public void send() {
        // Checks run in order: a missing question id, then the tourist-login check, then the
        // two-character minimum length.
        if (this.questionId == -1) {
            Toast.makeText(this, "问题ID获取错误，请退出重试", Toast.LENGTH_SHORT).show();
        } else if (!AppTools.isTouristLogin(this)) {
            String msg = "";
            if (descEt.getText() != null
                    && !TextUtils.isEmpty(descEt.getText().toString().trim()))
                msg = descEt.getText().toString().trim();
            // A picture with no text gets the two-character default "如图", which passes the length
            // check below.
            if (!TextUtils.isEmpty(fpath) && msg.trim().equals("")) {
                msg = "如图";
            }
            // Length is counted in chars after trimming, so "好" is rejected and "好的" is accepted.
            if (msg.length() < 2) {
                Common.showToast(this, "回答内容字数不能少于2字节");
            } else {
                MobclickAgent.onEvent(this, "answer");
                AnswerModel answerModel = new AnswerModel();
                answerModel.setQuestionId(this.questionId);
                answerModel.setAnswer_content(msg);
                if (!TextUtils.isEmpty(fpath)) {// 附带图片
                    // A single empty ImageEntity only marks the answer as carrying an image; the
                    // file itself is passed separately as fpath to sendAnswer.
                    ArrayList<ImageEntity> imgs = new ArrayList<>();
                    imgs.add(new ImageEntity());// 传递基本格式
                    answerModel.setContent_url(imgs);
                }
                answerManager.sendAnswer(this, answerModel, fpath, MChatApplication.userModel);
                Common.hideInput(this);
                // The dialog stays up until OnMessageResponse hides it, whether the send succeeded
                // or failed.
                showProgressDialog("正在发送");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理图库、拍照和裁剪的返回
        if (resultCode == Activity.RESULT_OK) {
            // Results other than RESULT_OK, such as a cancelled pick, skip every branch and leave
            // fpath unchanged.
            switch (requestCode) {
                case GALLERY_RESQUESTCODE:
                    if (requestCode == GALLERY_RESQUESTCODE) {
                        setupGalleryCallback(data);
                    }
                    break;
                case CAMERA_RESQUESTCODE:
                    setupTakePhotoCallback();
                    break;
                // 11 is the crop request: the cropped path replaces fpath, and the camera button
                // shows it as a thumbnail only when the file exists.
                case 11:
                    fpath = data.getStringExtra("cropImagePath");
                    if (new File(fpath).exists()) {
                        cameraBtn.setImageBitmap(BitmapFactory
                                .decodeFile(fpath));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 图库返回处理
     *
     * @param data
     */
    private void setupGalleryCallback(Intent data) {
        fpath = data.getDataString();
        if (fpath.startsWith("content://"))
            fpath = Common.getRealPathFromURI(this, data.getData());
        if (fpath.startsWith("file://")) {
            fpath = fpath.replace("file://", "");
        }
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("path", fpath);
        startActivityForResult(intent, 11);
    }

    private void setupTakePhotoCallback() {
        // Reads the path back from the same URI given to the camera in doTakePhoto, then runs the
        // file through BitmapUtil.degreeBitmap before cropping.
        fpath = Constant.imageUri.getPath();
        BitmapUtil.degreeBitmap(fpath);
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("path", fpath);
        startActivityForResult(intent, 11);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, Status status,
                                  List dataArray, BaseModel model) throws JSONException {
        super.OnMessageResponse(url, jo, status, dataArray, model);
        hideProgressDialog();
        // Only succeed == 1 counts as success; a null status or any other value shows the failure
        // toast and keeps the text so the user can resend.
        if (status != null && status.succeed == 1) {
            Common.showToast(this, R.string.send_answer_success);
            descEt.setText("");
            fpath = null;
            FileUtil.deleteFile(fpath);//删除文件
            // On success the activity finishes in every case, opening the answer list first only
            // when a question was passed in.
            if (question != null) {
                jumpToAnswerListActivity();
            }
            finish();
        } else {
            Common.showToast(this, R.string.send_answer_fail);
        }
    }
}
