package com.miberia.canpoint.wenba.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.db.UserDBManager;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.manager.BusinessResponse;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.manager.UserManager;
import com.miberia.canpoint.wenba.receiver.PushReceiver;
import com.miberia.canpoint.wenba.ui.fragment.PhotoFragment;
import com.miberia.canpoint.wenba.ui.fragment.QuestionContainerFragment;
import com.miberia.canpoint.wenba.ui.fragment.XueTangPage;
import com.miberia.canpoint.wenba.ui.setting.PeopleCenterFragment;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.UpdateApk;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts five tabs whose indices are fixed by the order they are added in initViews: 0 question, 1
 * society, 2 photo, 3 video, 4 setting. The tab field and setupTo both rely on that order.
 */
public class HomeActivity extends BaseActivity {

    private PhotoFragment photoFragment;
    private View cameraView;
    private QuestionContainerFragment questionFragment;
    private XueTangPage xtPage;

    private TabHost mHost;

    public View conversationTab;
    public View videoTab;
    public View photoTab;
    public View societyTab;
    public View schoolTab;
    public View questionTab;
    public View settingTab;
    public static LinearLayout redIcon;
    /**
     * Index of the tab that onResume reselects. It is kept in step by the tab change listener, and
     * -1 means leave the current tab alone.
     */
    private int tab;

    /**
     * Static so the static init can ask the settings page to reload after the user info changes.
     */
    private static PeopleCenterFragment settingFragment;
    private UpdateApk ua;
    PendingIntent locatePendingIntent;
	private String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initViews, because redIcon(...) below reads
        // MChatApplication.userModel, which init creates when it is missing.
        registFinish();
        setContentView(R.layout.activity_home_wenba);
        init(null);
        initViews();
        setSwipeBackEnable(false);
        if (getIntent() != null) {
            tab = getIntent().getIntExtra("tab", -1);
        }
        //版本检测
        Map<String, String> post = new HashMap<String, String>();
        String pkName = getPackageName();
        // Stays 0 if the package lookup fails, and then "0" is posted as the version.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The badge shows when there are unread notifications or a push has set
        // PushReceiver.notifyFlag.
        if (MChatApplication.userModel.notification_unread <= 0 && !PushReceiver.notifyFlag) {

            HomeActivity.redIcon(false);

        } else {
            HomeActivity.redIcon(true);
        }

        post.put("version", versionCode + "");
        MChatApplication.getInstance().getJsonInfo(UrlManager.SEND_VERSION, "POST", post, new VolleyGetJson() {


            @Override
            public void getJson(String json) {
                try {
                    JSONObject js = new JSONObject(json);
                    int flag = js.getJSONObject("data").optInt("flag");
                    int type = js.getJSONObject("data").optInt("flag");
                    int apkCount = js.getJSONObject("data").optInt("count");
                    String apkName = js.getJSONObject("data").optString("apkName");
                    System.out.println("flag==>" + flag);
                    // Only flag 0 and 1 are acted on. Any other value, or a missing "data" object,
                    // does nothing.
                    if (flag == 0) {
                        setupUmeng();
                    } else if (flag == 1) {
                        updateDialog(apkCount, apkName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);

        // A port of 0 means no DRMServer has been started in this process yet, so only one is ever
        // started per process.
        if (MChatApplication.getInstance().getDrmServerPort() == 0) {
            DRMServer ds = new DRMServer();
            ds.start();
            MChatApplication.getInstance().setDrmServerPort(ds.getPort());
        }
        hideTabWiget(View.VISIBLE);
        // This replaces the value read from the intent, so the first onResume always selects the
        // photo tab (index 2).
        tab = 2;
    }

    // 隐藏或显示tab
    public void hideTabWiget(int flag) {
        mHost.getTabWidget().setVisibility(flag);
        cameraView.setVisibility(flag);
    }

    private static void push() {
        // 初始化push
        PushManager.getInstance().initialize(MChatApplication.getInstance());
        // Quiet hours run from 23:00 to 08:00 and are only set while push is on.
        if (PushManager.getInstance().isPushTurnedOn(MChatApplication.getInstance())) {
            // 夜间23：00到次日8：00不会收到推送消息
            PushManager.getInstance().setSilentTime(MChatApplication.getInstance(), 23, 8);
        }
        // Reads a preferences file named after the user's guid. A missing "isChecked" entry counts
        // as true, so push is only turned off once the user has stored false.
        if (!MChatApplication.getInstance().getSharedPreferences(MChatApplication.userModel.getGuid(), MODE_PRIVATE)
                .getBoolean("isChecked", true)) {
            // 个人设置关闭推送
            PushManager.getInstance().turnOffPush(MChatApplication.getInstance());
        }
    }

    /**
     * 初始化用户信息
     */
    public static void init(String settingGuid) {
        if (MChatApplication.userModel == null || MChatApplication.userModel.getGuid() == null) {
            if (MChatApplication.userModel == null) {
                MChatApplication.userModel = new UserModel();
            }

            String guid = settingGuid;
            if (guid == null) {
                // 从缓存中获得guid
                com.miberia.canpoint.wenba.entity.UserModel user = UserDBManager.getManager().getCurrentUser();
                if (user != null) {
                    guid = user.getGuid();
                }
            }

            MChatApplication.userModel.setGuid(guid);
            // 初始化用户信息
            UserManager manager = new UserManager();
            manager.addResponseListener(new BusinessResponse() {

                @Override
                public void OnMessageResponse(String url, JSONObject jsonObject, Status status, List arg3,
                                              BaseModel model) throws Exception {
                    if (model != null) {
                        com.miberia.canpoint.wenba.entity.UserModel.UserData userD = (com.miberia.canpoint.wenba.entity.UserModel.UserData) model;
                        if (userD != null && userD.data != null) {
                            // 用户实体添加到数据库
                            UserDBManager.getManager().insert(userD.data);
                            MChatApplication.userModel = userD.data;
                            if (MChatApplication.userModel.notification_unread <= 0 && !PushReceiver.notifyFlag) {
                                HomeActivity.redIcon(false);

                            } else {
                                HomeActivity.redIcon(true);
                            }
                        }
                    } else {
                        Common.showToast(MChatApplication.getInstance(), R.string.error_net);
                    }

                }
            });
            // The response listener swaps in the fetched user model and refreshes the badge. A
            // null model only shows a network error toast.
            manager.getUserInfo(MChatApplication.getInstance(), UserDBManager.getManager().getCurrentUser());

            // 设置页面 更改数据
            if (settingFragment != null) {
                settingFragment.loadData();
            }
            push();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The badge lives on a static view, so its visibility is saved here and reapplied after
        // the activity is recreated.
        outState.putBoolean("redIcon", redIcon.getVisibility() == View.VISIBLE);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            redIcon(savedInstanceState.getBoolean("redIcon", false));
        }
    }

    /**
     * Static and null-checked because the listener in init can call it before any tab views exist.
     */
    public static void redIcon(boolean isShow) {
        int flag = isShow ? View.VISIBLE : View.GONE;
        if (redIcon != null) {
            redIcon.setVisibility(flag);
        }

        if (PeopleCenterFragment.unreadTagView != null) {
            PeopleCenterFragment.unreadTagView.setVisibility(flag);
        }
    }

    private void setupUmeng() {
        UmengUpdateAgent.update(this);
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * desc:检查版本更新
     */
    private void updateDialog(int apkCount, String apkName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the user must either update or leave through "退出",
        // which finishes this activity.
        builder.setMessage("\n\n检查有新版本,是否更新?\n\n")
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        final ProgressDialog pbar = new ProgressDialog(HomeActivity.this);
                        pbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pbar.setMessage("正在下载中，请稍后...");
                        pbar.setCancelable(false);
                        pbar.show();
                        // The download runs off the UI thread. The toast and the installer launch
                        // are posted back with runOnUiThread.
                        new Thread(new Runnable() {
                            @SuppressWarnings("deprecation")
                            @Override
                            public void run() {
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    // The file name is the current time in milliseconds, so each
                                    // download gets a new file in the external storage root.
                                    String apkPath = Environment.getExternalStorageDirectory() + File.separator
                                            + System.currentTimeMillis();
                                    InputStream is = null;
                                    OutputStream out = null;
                                    int count = 0;
                                    int len = -1;
                                    try {
                                        is = getInputStream(UrlManager.server("http://downloads.example/down/index/download"));
                                        File tmpFile = new File(apkPath);
                                        if (!tmpFile.exists()) {
                                            tmpFile.createNewFile();
                                        }
                                        out = new FileOutputStream(tmpFile);
                                        byte[] buffer = new byte[1024 * 4];
                                        while ((len = is.read(buffer)) != -1) {
                                            count = count + len;
                                            out.write(buffer, 0, len);
                                        }
                                        out.flush();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            if (is != null) {
                                                is.close();
                                            }
                                            if (out != null) {
                                                out.close();
                                            }
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    // This runs whether or not the download succeeded.
                                    // ReplaceLaunchApk decides from the file itself whether it can
                                    // be installed.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            ReplaceLaunchApk(apkPath);
                                            pbar.dismiss();
                                        }
                                    });

                                } else {
                                    // Toast 只能在主线程中显示
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A duration of 0 is Toast.LENGTH_SHORT.
                                            Toast.makeText(HomeActivity.this, "请到官网下载最新版本", 0).show();
                                        }
                                    });
                                }
                            }

                        }).start();

                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * desc:更新APK
     */
    private void ReplaceLaunchApk(String apkpath) {
        File f = new File(apkpath);
        if (f.exists()) {
            // The file must pass the package and signature check before any installer is launched.
            // A failing file is deleted.
            if (!isSignedAsInstalledApp(f)) {
                f.delete();
                Toast.makeText(HomeActivity.this, "解析包出错  请到官网下载最新版本", 0).show();
                return;
            }
            try {
                Intent intent = new Intent();
                // NEW_TASK lets the installer start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(HomeActivity.this, "解析包出错  请到官网下载最新版本", 0).show();
            }
        }
    }

    private boolean isSignedAsInstalledApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be parsed, has another package name, or carries no
        // signatures.
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Both signature arrays must match element for element and in the same order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns null when the URL is malformed. Other I/O errors go to the caller.
     */
    private InputStream getInputStream(String url) throws IOException {
        InputStream is = null;
        try {
            URL imageURL = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection) imageURL.openConnection();
            is = urlConn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return is;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing "to" extra selects tab 0, the question tab.
            int to = intent.getIntExtra("to", 0);
            mHost.setCurrentTab(to);
        }
        if (getIntent() != null) {
            // Without setIntent, getIntent() still returns the intent that first started the
            // activity, not the new one passed in here.
            tab = getIntent().getIntExtra("tab", -1);
        }
        System.out.println("onNewIntent  tab  =>" + tab);

        hideTabWiget(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideTabWiget(View.VISIBLE);
        if (ua != null && ua.getProgressDialog() != null) {
            ua.getProgressDialog().dismiss();
        }
    }

    public void initViews() {

        cameraView = findViewById(R.id.home_photo);

        mHost = (TabHost) findViewById(android.R.id.tabhost);
        mHost.setup();

        // Every tab uses the same item layout. Only the icon and the label differ.
        conversationTab = LayoutInflater.from(this).inflate(R.layout.layout_home_tab_item, null);
        photoTab = LayoutInflater.from(this).inflate(R.layout.layout_home_tab_item, null);
        societyTab = LayoutInflater.from(this).inflate(R.layout.layout_home_tab_item, null);
        schoolTab = LayoutInflater.from(this).inflate(R.layout.layout_home_tab_item, null);
        questionTab = LayoutInflater.from(this).inflate(R.layout.layout_home_tab_item, null);
        videoTab = LayoutInflater.from(this).inflate(R.layout.layout_home_tab_item, null);
        settingTab = LayoutInflater.from(this).inflate(R.layout.layout_home_tab_item, null);

        ((ImageView) conversationTab.findViewById(R.id.tab_item_image))
                .setBackgroundResource(R.drawable.tab_icon_conversation_selector);
        ((ImageView) societyTab.findViewById(R.id.tab_item_image)).setBackgroundResource(R.drawable.tab_icon_coeity_selector);
        ((ImageView) videoTab.findViewById(R.id.tab_item_image)).setBackgroundResource(R.drawable.tab_icon_contact_selector);
        ((ImageView) photoTab.findViewById(R.id.tab_item_image)).setBackgroundResource(R.drawable.tab_icon_leba_selector);
        ((ImageView) schoolTab.findViewById(R.id.tab_item_image)).setBackgroundResource(R.drawable.tab_icon_leba_selector);
        ((ImageView) questionTab.findViewById(R.id.tab_item_image)).setBackgroundResource(R.drawable.tab_icon_search_selector);
        ((ImageView) settingTab.findViewById(R.id.tab_item_image)).setBackgroundResource(R.drawable.tab_icon_setting_selector);

        ((TextView) questionTab.findViewById(R.id.textview_tab_text)).setText("答疑");
        ((TextView) societyTab.findViewById(R.id.textview_tab_text)).setText("学社");
        ((TextView) photoTab.findViewById(R.id.textview_tab_text)).setText("");
        ((TextView) videoTab.findViewById(R.id.textview_tab_text)).setText("课程");
        ((TextView) settingTab.findViewById(R.id.textview_tab_text)).setText("我");

        // The badge view comes from the setting tab's item, so it marks the "我" tab.
        redIcon = (LinearLayout) settingTab.findViewById(R.id.unread_msg_label_ll);

        mHost.addTab(mHost.newTabSpec("question").setIndicator(questionTab).setContent(R.id.questionFragment));
        mHost.addTab(mHost.newTabSpec("society").setIndicator(societyTab).setContent(R.id.societyFragment));
        mHost.addTab(mHost.newTabSpec("photo").setIndicator(photoTab).setContent(R.id.photo_fragment));
        mHost.addTab(mHost.newTabSpec("video").setIndicator(videoTab).setContent(R.id.xtPage));
        mHost.addTab(mHost.newTabSpec("setting").setIndicator(settingTab).setContent(R.id.settingCenterFragment));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // These fragments come from the activity layout through findFragmentById, so they exist
        // once setContentView has run.
        settingFragment = (PeopleCenterFragment) fragmentManager.findFragmentById(R.id.settingCenterFragment);
        settingFragment.loadData();

        questionFragment = (QuestionContainerFragment) fragmentManager.findFragmentById(R.id.questionFragment);
        xtPage = (XueTangPage) fragmentManager.findFragmentById(R.id.xtPage);
        photoFragment = (PhotoFragment) fragmentManager.findFragmentById(R.id.photo_fragment);

        mHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Records the tab index for onResume and refreshes pages that need fresh data when
                // they are shown.
                if ("setting".equals(tabId)) {// if settingCenterFragment show
                    settingFragment.loadData();
                    tab = 4;
                }

                if ("video".equals(tabId)) {
                    xtPage.refresh();
                    xtPage.tabID = tabId;
                    tab = 3;
                }

                if ("photo".equals(tabId)) {
                    tab = 2;
                    // The camera button is drawn as selected only while the photo tab is current.
                    cameraView.setSelected(true);
                } else {
                    cameraView.setSelected(false);
                }
                if ("question".equals(tabId)) {
                    tab = 0;
                } else if ("society".equals(tabId)) {
                    tab = 1;
                }
            }
        });
    }

    public void setupTo(int tabq) {
        // A negative index, such as the -1 default for a missing "tab" extra, leaves the current
        // tab unchanged.
        if (tabq >= 0 && mHost != null) {
            mHost.setCurrentTab(tabq);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setupTo(tab);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void doLogout() {
        // All activities are finished before the login screen starts, so back cannot return to a
        // logged-in screen.
        MChatApplication.finishAllActivity();
        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    public void showUnreadTag(boolean show) {
        View tagIv = settingTab.findViewById(R.id.unchecked_msg_icon);
        if (show) {
            tagIv.setVisibility(View.VISIBLE);
        } else {
            tagIv.setVisibility(View.GONE);
        }
    }

    private boolean isExit = false;
    /**
     * The only message it gets is posted 3 s after the first back press, and it ends the window in
     * which a second press exits.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }


    };

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press is used up, in this order, by an open photo popup, by the video page's
            // own back handling, and by the first of two exit presses.
            if (photoFragment.popWin != null) {
                photoFragment.popWin.dismiss();
            } else {
                if (mHost.getCurrentTabTag().equals("video") && xtPage.back()) {
                    // 课程页已自行处理返回
                } else if (!isExit) {
                    isExit = true;
                    getBaseContext().getResources();
                    Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                    // A second back press within 3000 ms reaches System.exit(0).
                    handler.sendEmptyMessageDelayed(0, 3000);
                    return true;
                } else {
                    System.exit(0);
                }
            }
            // Back is never passed on to super, so it never finishes the activity the default way.
            flag = false;
        }
        return flag && super.onKeyDown(keyCode, event);
    }
}
