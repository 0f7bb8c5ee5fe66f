/*
 * Base activity that subclasses share. It provides navigation that checks for a network and, in
 * some variants, a login first; asset text loading; hiding the soft keyboard on outside touches;
 * typed view lookups; paging state for CustomRecycler lists; and one reusable loading dialog.
 * Every navigation helper calls isNetwork first, and the _login variants then call isLogin, so a
 * failed check opens NetworkActivity or LoginActivity instead of the target. jsonXml reads an
 * asset on a worker thread and hands the text through handler_Json to jsonXmlCallBcak, which
 * subclasses override. The lifecycle overrides register with ActivityUtils and report page appear
 * and disappear to AlicloudUtils.
 */
package com.miberia.canpoint.wenba.xuetang.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.ali.alicloud.AlicloudUtils;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.NetworkActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.activity.ActivityUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.adapter.BaseAdapter;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.system.SystemUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialogFlush;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Not abstract, so a subclass overrides only the hooks it needs, such as jsonXmlCallBcak or the
 * lifecycle methods.
 */
public class BaseLaudActivity extends AppCompatActivity {

    protected boolean strat_islogin;
    protected boolean old_isUser;

    /**
     * 加载进度框
     */

    private CustomDialogFlush customDialogFlush;

    /**
     * Inserts a space at index 3 and then at index 8 of the already widened text, which splits an
     * 11-character number 3-4-4: "12345678901" becomes "123 4567 8901". Input shorter than 7
     * characters makes the second insert throw StringIndexOutOfBoundsException.
     */
    protected StringBuilder initPhone(String u_hphone) {
        StringBuilder builder = new StringBuilder(u_hphone);
        builder.insert(3, ' ');
        builder.insert(8, ' ');
        return builder;
    }

    /**
     * Looks up the platform dimension by name at runtime. If the name is not found, getIdentifier
     * returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    protected int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    protected void tranStatusBar() {
        // The translucent status and navigation flags exist from API 19 onward, so older devices
        // keep opaque bars and nothing changes. Once the flags are set, content draws behind both
        // bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * json读取结果回调，读取失败时可能为null
     */
    protected void jsonXmlCallBcak(String xmlString) {

    }

    /**
     * Json;
     */
    private String jsonContent;
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity,
     * normally the main thread. This is why jsonXmlCallBcak runs on the UI thread even though the
     * file is read on a worker thread.
     */
    private Handler handler_Json = new Handler() {
        public void handleMessage(Message msg) {
            jsonXmlCallBcak((String) msg.obj);
        }
    };

    /**
     * Json
     *
     * @param name
     */
    protected void jsonXml(final String name) {
        // Starts a new thread on each call. The result is kept in the jsonContent field and handed
        // to the main thread only through handler_Json.
        new Thread() {
            public void run() {
                jsonContent = null;
                try {
                    InputStream in = getAssets().open(name);
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    StringBuffer input = new StringBuffer();
                    String line = "";
                    // readLine drops line terminators, so the lines are joined with no separator
                    // between them.
                    while ((line = br.readLine()) != null) {
                        input.append(line);
                    }
                    jsonContent = input.toString();
                    jsonContent = jsonContent.replaceAll("\r", "");
                    // Removes every space, including spaces inside string values, so "a b" in the
                    // asset arrives as "ab".
                    jsonContent = jsonContent.replaceAll(" ", "");
                    in.close();
                    br.close();
                } catch (Exception e) {
                } finally {
                    // Runs in finally, so the callback fires exactly once per call, whether or not
                    // the read succeeded, with whatever jsonContent holds at that moment.
                    Message m = Message.obtain();
                    m.obj = jsonContent;
                    handler_Json.sendMessage(m);
                }
            }

            ;
        }.start();
    }

    // 点击隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only at ACTION_DOWN, so a gesture hides the keyboard at most once, at its start,
        // and moves or ups never trigger it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // Any exception thrown by the normal dispatch is swallowed, and the event is then reported
        // as not handled by returning false.
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        boolean result = false;
        // Acts only when the focused view is an EditText. Focus on any other view, or no focus,
        // leaves the keyboard alone.
        if (null != v && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Window coordinates of the EditText are compared with the touch point. The checks are
            // strict, so for an EditText at left 100 with width 200, a touch at x = 300 lies on
            // the edge and counts as outside, which hides the keyboard.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        // The token is null once the view is detached from its window, and then there is nothing
        // to hide.
        if (null != token) {
            InputMethodManager imm = (InputMethodManager) getSystemService(getApplication().INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 跳转主页面
     *
     * @param position
     */
    protected void intentGoHome(int position) {
        // Passes the position under the "home_tag" extra through intentNum, so going home also
        // needs a network.
        intentNum(HomeActivity.class, "home_tag", position);
    }

    /**
     * 直接跳转
     *
     * @param cla
     */
    protected void intent(Class<?> cla) {
        // isNetwork is not a plain query. When offline it also opens NetworkActivity, and the
        // requested activity is skipped.
        if (isNetwork()) {
            Intent intent = new Intent(this, cla);
            startActivity(intent);
        }
    }

    /**
     * 直接跳转
     *
     * @param cla
     */
    protected void intent(Class<?> cla, int code) {
        // The result comes back to this activity's onActivityResult under the given code, and only
        // if the network check passed.
        if (isNetwork()) {
            Intent intent = new Intent(this, cla);
            startActivityForResult(intent, code);
        }
    }

    /**
     * 跳转
     *
     * @param cla
     * @param content
     */
    protected void intentString_login(Class<?> cla, String key, String content) {
        // && short-circuits, so the login check and its LoginActivity launch happen only when the
        // network check passed. At most one redirect screen opens per call.
        if (isNetwork() && isLogin()) {
            Intent intent = new Intent(this, cla);
            intent.putExtra(key, content);
            startActivity(intent);
        }
    }

    /**
     * 直接跳转
     *
     * @param cla
     * @param content
     */
    protected void intentString_login(Class<?> cla, String key, String content,
                                      int code) {
        // The extra is put as a String. Readers must use getStringExtra with the same key.
        if (isNetwork() && isLogin()) {
            Intent intent = new Intent(this, cla);
            intent.putExtra(key, content);
            startActivityForResult(intent, code);
        }
    }

    /**
     * 直接跳转
     *
     * @param cla
     * @param content
     */
    public void intentString(Class<?> cla, String key, String content) {
        // Public, unlike most helpers here, so outside code holding this activity can start
        // screens through the same network check.
        if (isNetwork()) {
            Intent intent = new Intent(this, cla);
            intent.putExtra(key, content);
            startActivity(intent);
        }
    }

    /**
     * 直接跳转
     *
     * @param cla
     * @param key
     * @param content
     */
    protected void intentString(Class<?> cla, String key, String content,
                                int code) {
        if (isNetwork()) {
            Intent intent = new Intent(this, cla);
            intent.putExtra(key, content);
            startActivityForResult(intent, code);
        }
    }

    /**
     * 检查是否登录
     *
     * @param cla
     */
    protected void intent_login(Class<?> cla) {
        // Starts the target with no extras, and only when both the network and the login checks
        // pass.
        if (isNetwork() && isLogin()) {
            Intent intent = new Intent(this, cla);
            startActivity(intent);
        }
    }

    /**
     * 检查是否登录
     *
     * @param cla
     */
    protected void intent_login(Class<?> cla, int code) {
        if (isNetwork() && isLogin()) {
            Intent intent = new Intent(this, cla);
            startActivityForResult(intent, code);
        }
    }

    /**
     * 直接传int
     *
     * @param cla
     * @param content
     */
    protected void intentNum(Class<?> cla, String key, int content) {
        // Puts content as an int extra. Readers must use getIntExtra with the same key and a
        // default.
        if (isNetwork()) {
            Intent intent = new Intent(this, cla);
            intent.putExtra(key, content);
            startActivity(intent);
        }
    }

    /**
     * 直接传int
     *
     * @param cla
     * @param key
     * @param content
     */
    protected void intentNum(Class<?> cla, String key, int content, int code) {
        if (isNetwork()) {
            Intent intent = new Intent(this, cla);
            intent.putExtra(key, content);
            startActivityForResult(intent, code);
        }
    }

    /**
     * 直接传int
     *
     * @param cla
     * @param key
     * @param content
     */
    protected void intentNum_login(Class<?> cla, String key, int content) {
        // Same as intentNum except that a missing login sends the user to LoginActivity instead.
        if (isNetwork() && isLogin()) {
            Intent intent = new Intent(this, cla);
            intent.putExtra(key, content);
            startActivity(intent);
        }
    }

    /**
     * 网络判断，无网络时跳转网络提示页
     */

    protected boolean isNetwork() {
        // Returns false after starting NetworkActivity, so every caller must stop when it sees
        // false.
        if (!SystemUtils.newInstance().isNetwork(this)) {
            Intent intent = new Intent(this, NetworkActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 登录判断
     *
     * @return
     */
    protected boolean isLogin() {
        // The user counts as logged in only when XtApp holds a non-empty guid. Otherwise
        // LoginActivity starts for result with request code 1, and its result reaches
        // onActivityResult under code 1.
        if (!is_String(XtApp.getXtApp().getGuid())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 1);
            return false;
        }
        return true;
    }

    /**
     * Public accessor. In this class the field is written only through the private setter below.
     */
    public boolean isStrat_islogin() {
        return strat_islogin;
    }

    private void setStrat_islogin(boolean strat_islogin) {
        this.strat_islogin = strat_islogin;
    }

    /**
     * 判断用户是否登录
     *
     * @return
     */
    protected boolean isUser() {
        // Applies the same guid test as isLogin but starts no activity, so it is safe to call just
        // to branch the UI.
        return is_String(XtApp.getXtApp().getGuid());
    }

    // -------------------------- 控件获取
    // --------------------------------------

    protected ViewPager fdViewPager(int layout_id) {
        // The lookup helpers cast without checking. An id that belongs to a different view type
        // throws ClassCastException, and an id not in the layout returns null.
        return (ViewPager) findViewById(layout_id);
    }

    protected ViewPager fdViewPager(View view, int layout_id) {
        return (ViewPager) view.findViewById(layout_id);
    }

    protected TabLayout fdTabLayout(int layout_id) {
        return (TabLayout) findViewById(layout_id);
    }

    protected LinearLayout fdLinearLayout(int layout_id) {
        return (LinearLayout) findViewById(layout_id);
    }

    protected LinearLayout fdLinearLayout(View view, int layout_id) {
        return (LinearLayout) view.findViewById(layout_id);
    }

    protected ImageView fdImageView(int layout_id) {
        return (ImageView) findViewById(layout_id);
    }

    protected ImageView fdImageView(View view, int layout_id) {
        return (ImageView) view.findViewById(layout_id);
    }

    protected TextView fdTextView(int layout_id) {
        return (TextView) findViewById(layout_id);
    }

    protected TextView fdTextView(View view, int layout_id) {
        return (TextView) view.findViewById(layout_id);
    }

    protected AppBarLayout fdAppBarLayout(int layout_id) {
        return (AppBarLayout) findViewById(layout_id);
    }

    protected SwipeRefreshLayout fdSwipeRefreshLayout(int layout_id) {
        return (SwipeRefreshLayout) findViewById(layout_id);
    }

    protected CheckBox fdCheckBox(int layout_id) {
        return (CheckBox) findViewById(layout_id);
    }

    protected EditText fdEditText(int layout_id) {
        return (EditText) findViewById(layout_id);
    }

    protected EditText fdEditText(View view, int layout_id) {
        return (EditText) view.findViewById(layout_id);
    }

    protected ListView fdListView(int layout_id) {
        return (ListView) findViewById(layout_id);
    }

    protected GridView fdGridView(int layout_id) {
        return (GridView) findViewById(layout_id);
    }

    protected Button fdButton(int layout_id) {
        return (Button) findViewById(layout_id);
    }

    protected Button fdButton(View view, int layout_id) {
        return (Button) view.findViewById(layout_id);
    }

    protected CustomRecycler fdCustomRecycler(int layout_id) {
        return (CustomRecycler) findViewById(layout_id);
    }

    protected RecyclerView fdRecyclerView(int layout_id) {
        return (RecyclerView) findViewById(layout_id);
    }

    protected RecyclerView fdRecyclerView(View view, int layout_id) {
        return (RecyclerView) view.findViewById(layout_id);
    }

    protected RadioGroup fdRadioGroup(int layout_id) {
        return (RadioGroup) findViewById(layout_id);
    }

    protected RadioGroup fdRadioGroup(View view, int layout_id) {
        return (RadioGroup) view.findViewById(layout_id);
    }

    protected RadioButton fdRadioButton(int layout_id) {
        return (RadioButton) findViewById(layout_id);
    }

    public View fdLayout(int layout_id) {
        // Inflates with a null root, so the XML root's layout_ attributes are not applied. The
        // parent that later adds the view decides its layout params.
        return LayoutInflater.from(this).inflate(layout_id, null);
    }

    /**
     * 获取宽高
     *
     * @param layout1
     * @param layout2
     * @return
     */
    public ViewGroup.LayoutParams getParams(int layout1, int layout2) {
        // Arguments are width then height, either pixel sizes or the MATCH_PARENT and WRAP_CONTENT
        // constants.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(layout1, layout2);
        return params;
    }

    public RelativeLayout.LayoutParams getParams_RelativeLayout(int layout1, int layout2) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout1, layout2);
        return params;
    }

    public LinearLayout.LayoutParams getParams_LinearLayout(int layout1, int layout2) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layout1, layout2);
        return params;
    }

    public WheelView fdWheelView(int layout_id) {
        return (WheelView) findViewById(layout_id);
    }

    /**
     * 向LinearLayout添加圆圈
     *
     * @param layoutParams
     * @param r_circle
     */
    protected void addCricle(LinearLayout.LayoutParams layoutParams, int r_circle, ViewGroup viewGroup) {

        // Each added dot starts disabled. setCircle_choose later enables exactly one of them by
        // index.
        View view = new View(this);
        view.setBackgroundResource(r_circle);
        view.setEnabled(false);
        view.setLayoutParams(layoutParams);
        viewGroup.addView(view);
    }

    protected void setCircle_choose(int position, ViewGroup viewGroup) {
        // The guard allows position equal to the child count. In that case no index matches, so
        // all dots end up disabled. With 3 dots, position 3 disables all of them, and position 5
        // changes nothing.
        if (position <= viewGroup.getChildCount()) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (i == position)
                    viewGroup.getChildAt(i).setEnabled(true);
                else
                    viewGroup.getChildAt(i).setEnabled(false);
            }
        }
    }

    /**
     * 查看字符串是否为空
     *
     * @param content
     * @return
     */
    protected boolean is_String(String content) {
        // Returns false only for null or the empty string. Whitespace such as " " counts as
        // content.
        if (content != null && !content.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    protected String inputString(String content) {
        // Maps null to "" and returns anything else unchanged, so it can go straight into setText.
        if (content == null) {
            content = "";
            return content;
        }
        return content;
    }

    protected String inputNum(String content) {
        // Maps null or "" to "0". Text that is not a number passes through unchanged, so callers
        // that parse it still need to handle bad input.
        if (content == null || content.equals("")) {
            content = "0";
            return content;
        }
        return content;
    }

    /**
     * 数据加载和刷新状态控制类
     *
     * @param is_data
     * @param size
     */

    protected void handleRecycler(SlideCallMode mode, boolean is_data, int size,
                                  CustomRecycler customRecycler) {
        // The refresh indicator stops first on every path. An empty first load or refresh turns
        // off sliding and clears the list. A page under 10 items is taken as the last page and
        // allows only pull-down. A full page enables both directions. An empty PULL_UP page has
        // size 0, so it takes the under-10 branch instead of clearing the list.
        customRecycler.onRefreshCompleted();
        if (!is_data && mode != SlideCallMode.PULL_UP) {
            customRecycler.setSlideMode(SlideMode.NONE);
            customRecycler.addNoMore();
            customRecycler.clear();
        } else if (size < 10) {
            customRecycler.setSlideMode(SlideMode.PULL_DOWN);
            customRecycler.addNoMore();
        } else {
            customRecycler.setSlideMode(SlideMode.BOTH);
        }
    }

    /**
     * 数据加载和刷新状态控制类
     *
     * @param is_data
     * @param size
     */
    protected void handleRecycler(SlideCallMode mode, boolean is_data, int size,
                                  CustomRecycler customRecycler, View null_layout) {
        customRecycler.onRefreshCompleted();
        if (!is_data && mode != SlideCallMode.PULL_UP) {
            customRecycler.setSlideMode(SlideMode.NONE);
            // The empty-state view goes in as a header in place of the no-more footer, and
            // removeHead takes it out again after a later non-empty first load or refresh.
            customRecycler.addHead(null_layout);
            customRecycler.clear();
        } else {
            // A PULL_UP page leaves the header alone, because only a first load or refresh can
            // have added it.
            if (mode != SlideCallMode.PULL_UP) {
                customRecycler.removeHead(null_layout);
            }
            if (size < 10) {
                customRecycler.setSlideMode(SlideMode.PULL_DOWN);
                customRecycler.addNoMore();
            } else {
                customRecycler.setSlideMode(SlideMode.BOTH);
            }
        }
    }

    /**
     * 数据加载和刷新状态控制类
     *
     * @param is_data
     * @param size
     */
    protected void handleRecycler(SlideCallMode mode, boolean is_data,
                                  CustomRecycler customRecycler, int size, BaseAdapter adapter) {
        customRecycler.onRefreshCompleted();
        if (!is_data && mode != SlideCallMode.PULL_UP) {
            customRecycler.setSlideMode(SlideMode.NONE);
            customRecycler.addNoMore();
            // Clears the adapter only when getItemCount_Data reports more than zero. An empty
            // refresh on an empty list therefore skips the clear.
            if (adapter.getItemCount_Data() > 0) {
                adapter.clear();
            }
        } else if (size < 10) {
            customRecycler.setSlideMode(SlideMode.PULL_DOWN);
            customRecycler.addNoMore();
        } else {
            customRecycler.setSlideMode(SlideMode.BOTH);
        }
    }

    /**
     * 数据加载和刷新状态控制类
     *
     * @param is_data
     * @param size
     */

    protected void handleRecycler(SlideCallMode mode, boolean is_data,
                                  CustomRecycler customRecycler, int size, BaseAdapter adapter,
                                  View nullLayout) {
        customRecycler.onRefreshCompleted();
        if (!is_data && mode != SlideCallMode.PULL_UP) {
            customRecycler.setSlideMode(SlideMode.NONE);
            customRecycler.addHead(nullLayout);
            if (adapter.getItemCount_Data() > 0) {
                adapter.clear();
            }
        } else {
            if (mode != SlideCallMode.PULL_UP) {
                customRecycler.removeHead(nullLayout);
            }
            if (size < 10) {
                customRecycler.setSlideMode(SlideMode.PULL_DOWN);
                customRecycler.addNoMore();
            } else {
                customRecycler.setSlideMode(SlideMode.BOTH);
            }
        }
    }

    /**
     * 数据加载和刷新状态控制类
     *
     * @param is_data
     * @param size
     */
    protected void handleRecycler(SlideCallMode mode, boolean is_data,
                                  CustomRecycler customRecycler, int size, BaseAdapter adapter,
                                  View nullLayout, View viewTop) {
        // Shown at the start of every call and hidden only in the empty branch. The top view
        // therefore comes back once data loads again.
        viewTop.setVisibility(View.VISIBLE);
        customRecycler.onRefreshCompleted();
        if (!is_data && mode != SlideCallMode.PULL_UP) {
            customRecycler.setSlideMode(SlideMode.NONE);
            customRecycler.addHead(nullLayout);
            viewTop.setVisibility(View.GONE);
            if (adapter.getItemCount_Data() > 0) {
                adapter.clear();
            }
        } else {
            if (mode != SlideCallMode.PULL_UP) {
                customRecycler.removeHead(nullLayout);
            }
            if (size < 10) {
                customRecycler.setSlideMode(SlideMode.PULL_DOWN);
                customRecycler.addNoMore();
            } else {
                customRecycler.setSlideMode(SlideMode.BOTH);
            }
        }
    }

    /**
     * 回到第一个位置
     *
     * @param customRecycler
     * @return
     */

    public int customreyclerScroll(CustomRecycler customRecycler) {
        // Scrolls to the top and turns off sliding until the next handleRecycler call sets a mode.
        // Returns 1 in every case.
        customRecycler.getLayoutMangert().scrollToPosition(0);
        customRecycler.setSlideMode(SlideMode.NONE);
        return 1;
    }

    /**
     * 添加view到RecycleView
     *
     * @param image_r
     */
    protected View initHead(int image_r) {
        // Uses the fixed view_nulldata_1 layout, which must contain a view with id null_image.
        View head_null_layout = LayoutInflater.from(this).inflate(
                R.layout.view_nulldata_1, null);
        fdImageView(head_null_layout, R.id.null_image).setImageResource(image_r);
        return head_null_layout;
    }

    /**
     * 添加view到RecycleView
     *
     * @param image_r
     * @param content
     * @param layout_r
     */
    protected View initHead(int image_r, String content, int layout_r) {
        View head_null_layout = LayoutInflater.from(this).inflate(
                layout_r, null);
        fdImageView(head_null_layout, R.id.null_image).setImageResource(image_r);
        // Text is set only when content is non-empty. Otherwise the layout's own text stays.
        if (is_String(content)) {
            fdTextView(head_null_layout, R.id.null_content).setText(content);
        }
        return head_null_layout;
    }

    protected View initHead(int layoutId, int image_res, String tag_content) {
        View view = fdLayout(layoutId);
        fdImageView(view, R.id.null_image).setImageResource(image_res);
        // Passes the text through inputString, so a null tag_content clears the text view instead
        // of throwing.
        fdTextView(view, R.id.null_content).setText(inputString(tag_content));
        return view;
    }

    protected View initHead(int layoutId, int image_res) {
        View view = fdLayout(layoutId);
        fdImageView(view, R.id.null_image).setImageResource(image_res);
        return view;
    }

    public void showLoadLayout(SlideCallMode mode) {
        // The FRIST mode makes cancelling the dialog finish the activity, and AGIAN only closes
        // it. Any other mode, such as PULL_UP, shows nothing.
        if (mode == SlideCallMode.FRIST) {
            showLoadLayout("\u5802\u5802\u6b63\u5728\u62fc\u547d\u52a0\u8f7d\u4e2d...",
                    true);
        } else if (mode == SlideCallMode.AGIAN) {
            showLoadLayout("数据刷新中...", false);
        }
    }

    /**
     * Same mode mapping as above, but with caller-supplied text.
     */
    public void showLoadLayout(String content, SlideCallMode mode) {
        if (mode == SlideCallMode.FRIST) {
            showLoadLayout(content, true);
        } else if (mode == SlideCallMode.AGIAN) {
            showLoadLayout(content, false);
        }
    }

    /**
     * Defaults to a dialog whose cancel only closes the dialog and leaves the activity open.
     */
    public void showLoadLayout(String content) {
        showLoadLayout(content, false);
    }

    public void showLoadLayout(String content, boolean is_backfinish) {
        // The dialog is created once and reused, and later calls only replace its text. The cancel
        // listener reads is_backfinish at cancel time, so the flag from the most recent call
        // decides whether the activity finishes.
        if (customDialogFlush == null) {
            customDialogFlush = new CustomDialogFlush(this,
                    content);
            customDialogFlush
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface arg0) {
                            if (customDialogFlush.is_backfinish()) {
                                finish();
                            }
                        }
                    });
        } else {
            customDialogFlush.setText(content);
        }
        customDialogFlush.show();
        customDialogFlush.setIs_backfinish(is_backfinish);
    }

    public void hindLoadLayout() {
        // The isShowing check makes this a no-op before the dialog is first created or after it
        // has already closed.
        if (customDialogFlush != null && customDialogFlush.isShowing()) {
            customDialogFlush.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with ActivityUtils. onDestroy removes it, so each instance is
        // listed only while it is alive.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page appear and disappear events are paired through onResume and onPause, so each
        // visible stretch of the activity is reported once.
        AlicloudUtils.newInstance().pageAppear(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AlicloudUtils.newInstance().pageDisAppear(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so it does not outlive its activity's window.
        // Afterwards the activity unregisters from ActivityUtils.
        if (customDialogFlush != null && customDialogFlush.isShowing()) {
            customDialogFlush.dismiss();
        }
        ActivityUtils.removeActivity(this);
    }
}
