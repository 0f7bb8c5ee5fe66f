/*
 * Launch screen that first checks for an app update, then routes to either the guide or the home
 * screen. Once permissions pass, is_updata asks the server about updates. If an update is offered,
 * dialogs lead to bigUpdata, which downloads the package and hands it to the installer; otherwise
 * initNext fetches an optional ad image. From there, initNext2 opens GuideActivity or
 * HomeActivity, and the is_intent flag lets only the first of the timer, the skip button or a
 * failed ad request act. Download progress arrives over EventBus, so the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.miberia.canpoint.wenba.xuetang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.bean.DownLoadBean;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessDataCall;
import com.miberia.canpoint.wenba.xuetang.system.CameUtils;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;
import com.miberia.canpoint.wenba.xuetang.system.SystemUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 启动页
 */

public class StartActivity extends BaseActivity {

    /**
     * Progress widgets are created only when bigUpdata builds the download dialog, and
     * downloadData writes to them.
     */
    private TextView updata_speed;

    private ProgressBar progressbar_plan;

    private ImageView guide_skip,start_image;

    private CustomDialog customDialog_load;

    /**
     * Stays null until a download response arrives; it is then passed to both install paths.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        guide_skip = fdImageView(R.id.guide_skip);
        start_image = fdImageView(R.id.start_image);
        // If permission is not yet granted, the flow resumes from onRequestPermissionsResult
        // instead.
        if (CameUtils.newInstance().is_Permission(this)) {
            is_updata();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues to the update check only when finishPermissions reports the request as
        // satisfied.
        boolean isgo = PermissionsUtils.newInstance().finishPermissions(this, requestCode, permissions, grantResults);
        if (isgo) {
            is_updata();
        }
        // Runs on every permission result, so it also handles the install-related request that
        // follows a finished download.
        PermissionsUtils.newInstance().endInstall(requestCode,permissions,grantResults,this,file);
    }

    private void is_updata() {
        UriUtils.newInstance().is_updata(this, new SuccessDataCall() {
            @Override
            public void callback(boolean success, String data) throws Exception {
                if (success) {
                    // Expects a "data" object whose "sta" field selects the path: 1 or 2 opens the
                    // update dialog, and any other value, or a failed call, goes straight on to
                    // initNext.
                    JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                    int sta = jsonObject.getInt("sta");
                    if (sta == 1 || sta == 2) {
                        String contents = jsonObject.getString("content");
                        String str = "新版本：V" + jsonObject.getString("name");
                        String url = jsonObject.getString("url");
                        updata_content(sta, str, contents, url);

                    } else {
                        initNext();
                    }

                } else {
                    initNext();
                }
            }
        });
    }

    private void updata_content(final int sta, String str, String contents,final String url) {
        View view = fdLayout(R.layout.dialog_view_9);
        fdTextView(view, R.id.updata_title).setText(str);
        TextView updata_content = fdTextView(view, R.id.updata_content);
        updata_content.setText(contents);
        updata_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        View updata_close = view.findViewById(R.id.updata_close);
        // The close button is shown only for sta 1, so with sta 2 the dialog can be left only by
        // starting the update.
        updata_close.setVisibility(sta == 1 ? View.VISIBLE : View.GONE);
        final CustomDialog customDialog = new CustomDialog(this, DialogMode.View_Center, view);
        updata_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                initNext();

            }
        });
        // Blocks outside taps, so the dialog ends only through one of its two buttons.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();

        view.findViewById(R.id.updata_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                is_wifi(sta, url);
            }
        });


    }

    /**
     * On Wi-Fi the download starts at once; otherwise the user must confirm it first.
     */
    private void is_wifi(final int sta,final String url) {
        boolean isWifi = SystemUtils.newInstance().isWifiConnected(this);
        if (isWifi) {
            bigUpdata(url);
        } else {
            final CustomDialog dialog = new CustomDialog(this, DialogMode.Theme_Two, "当前不是wifi，是否继续更新?", "取消", "确定",new DialogCallBack() {
                @Override
                public void call(DialogCallMode dialogCallMode) {
                    // The right button downloads anyway. Declining continues to initNext when sta
                    // is 1 and closes the activity when sta is 2, which matches the close button
                    // being hidden for sta 2.
                    if (dialogCallMode == DialogCallMode.right) {
                        bigUpdata(url);
                    } else if (sta == 1) {
                        initNext();
                    } else {
                        finish();
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void bigUpdata(String url) {
        View updata_plan_layout = fdLayout(R.layout.dialog_view_10);
        progressbar_plan = updata_plan_layout.findViewById(R.id.progressbar_plan);
        updata_speed = fdTextView(updata_plan_layout, R.id.updata_speed);
        customDialog_load = new CustomDialog(this, DialogMode.View_Center, updata_plan_layout);
        customDialog_load.setCanceledOnTouchOutside(false);
        customDialog_load.show();
        // The call is kept final so the cancel button below can abort it.
        final Call<ResponseBody> responseBodyCall = DataLoad.newInstance().getRetrofitCall_load().get(url);
        responseBodyCall.enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean success, ResponseBody response) throws Exception {
                if (success){
                    InputStream inputStream = response.byteStream();
                    // Saves the package as xuetang.apk in the app's external files directory,
                    // replacing any earlier copy of that name.
                    file = new File(getExternalFilesDir(null), "xuetang.apk");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((len = bufferedInputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, len);
                        fileOutputStream.flush();
                    }

                    customDialog_load.dismiss();
                    // Starts installation before the streams are closed below.
                    PermissionsUtils.newInstance().isInstall(StartActivity.this,file);

                    inputStream.close();
                    fileOutputStream.close();
                    bufferedInputStream.close();
                }



            }
        });
        // Cancelling aborts the request and closes the activity instead of continuing to the home
        // flow.
        updata_plan_layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responseBodyCall.cancel();
                finish();

            }
        });


    }

    private void initNext() {
        // Asks for the launch advertisement. A success with status "y" shows the first entry of
        // the "data" array, and every other outcome falls through to initNext2.
        DataLoad.newInstance().getRetrofitCall().get("live/index/index?action=live.getadimg").enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean success, ResponseBody response) throws Exception {
                if (success){
                    JSONObject jsonObject = new JSONObject(response.string());
                    String status = jsonObject.getString("status");
                    if (status.equals("y")){
                        JSONArray data = jsonObject.getJSONArray("data");
                        String string = data.getString(0);
                        initNext1(string);
                        return;
                    }
                }
                initNext2();
            }
        });

    }

    private void initNext1(String strs) {
        guide_skip.setVisibility(View.VISIBLE);
        GlideUtils.newInstance().into(this,strs,start_image);
        // Schedules automatic navigation after 5000 ms; the skip button can trigger it sooner.
        handler_click.sendEmptyMessageDelayed(0,5000);
    }

    private void initNext2(){
        // The timer, the skip button and a failed ad request can all reach this point, and this
        // flag lets only the first call start an activity.
        if (is_intent){
            return;
        }
        is_intent = true;
        // Reads how many times the guide has been shown, with 0 as the default on a first launch.
        // For example, if GUIDE_VALUE were 1, the first launch would store 1 and open the guide,
        // and every later launch would go home.
        int guid_num = ShareHelper.newInstance().init(this, ShareMode.GUIDE).getInt(ShareMode.GUIDE_KEY, 0);
        if (guid_num < ShareMode.GUIDE_VALUE) {
            ShareHelper.newInstance().build(this, ShareMode.GUIDE).put(ShareMode.GUIDE_KEY, (guid_num + 1)).builder();
            intent(GuideActivity.class);
            finish();
        } else {
            intent(HomeActivity.class);
            finish();
        }
    }

    public void clickUi(View view) {
        // ViewUtils.isClick decides whether this click is accepted; when it returns false the
        // click is ignored.
        if (!ViewUtils.isClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.guide_skip:
                initNext2();
                break;
        }
    }

    /**
     * Every message, whatever its content, routes to initNext2, so the delayed message sent in
     * initNext1 acts as the auto-skip timer.
     */
    private Handler handler_click = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initNext2();
        }
    };

    /**
     * Set once by initNext2 and never cleared.
     */
    private boolean is_intent = false;

    /**
     * Runs on the main thread, so it can update the progress widgets directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadData(DownLoadBean downLoadBean) {
        progressbar_plan.setMax((int) downLoadBean.getSum());
        progressbar_plan.setProgress((int) downLoadBean.getCurrnt());
        // Shows the current and total sizes, each divided by 1024 and labelled "M".
        updata_speed.setText(downLoadBean.getCurrnt() / 1024 + "M" + "/" + downLoadBean.getSum() / 1024 + "M");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer delivers download events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
