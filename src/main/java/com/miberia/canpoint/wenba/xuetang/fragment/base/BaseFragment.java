/*
 * A base fragment that subclasses extend for shared helpers: background loading of asset text
 * files, empty-state header inflation, string guards, network- and login-gated screen launches,
 * paging state for a custom recycler list, a reusable loading dialog and typed view lookups. Asset
 * text is read on a worker thread and handed back through a handler to jsonXmlCallBcak, which
 * subclasses override. Launch helpers first check connectivity, then sometimes login, and open
 * NetworkActivity or LoginActivity instead when a check fails. The loading dialog is created
 * lazily, reused across calls, and dismissed in onDestroy.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.NetworkActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.system.SystemUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialogFlush;
import com.google.android.material.tabs.TabLayout;
import com.ywc.recycler.RecyclerLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class BaseFragment extends Fragment {
    /**
     * Root view of the subclass's layout; fdById(int) searches it, so a subclass must assign it
     * before calling that method.
     */
    protected View viewFragment;

    /**
     * Written by the worker thread in jsonXml and read there before it is posted to the handler.
     */
    private String jsonContent;
    private CustomDialogFlush customDialogFlush;    // 刷新
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; overriding dispatchMessage sends every message straight to
     * jsonXmlCallBcak.
     */
    private Handler handler_Json = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            jsonXmlCallBcak((String) msg.obj);
        }
    };

    /**
     * 访问xml文件
     * 子类重写 jsonXmlCallBcak
     */
    protected void jsonXml(final String json) {
        // Each call starts a new thread, so overlapping calls share jsonContent and each one posts
        // its own message.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Reset so that a failure before the text is built delivers null to the callback.
                jsonContent = null;
                try {
                    // The asset name is relative to the assets folder; getActivity() is called on
                    // the worker thread, so the fragment must still be attached when it runs.
                    InputStream inputStream = getActivity().getAssets().open(json);
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    StringBuffer stringBuffer = new StringBuffer();
                    // readLine already drops line terminators, so all lines are joined into a
                    // single string.
                    while ((line = br.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    jsonContent = stringBuffer.toString();
                    jsonContent = jsonContent.replaceAll("\r", "");     // 移除换行符
                    // This removes every space, including any inside quoted values.
                    jsonContent = jsonContent.replaceAll(" ", "");      // 移除空格
                    inputStream.close();
                    br.close();
                } catch (Exception e) {

                } finally {
                    // Runs on success and on failure, so the callback fires exactly once per call,
                    // with null if reading never got as far as building the text.
                    Message message = Message.obtain();
                    message.obj = jsonContent;
                    handler_Json.sendMessage(message);
                }
            }
        };
        thread.start();
    }

    /**
     * 回调
     * <p> 做文件解析 </p>
     */
    protected void jsonXmlCallBcak(String result) {

    }

    /**
     * 加载列表默认空布局(带背景)
     */
    public View initHead(int viewId, int bgSource, String res) {
        // fdLayout inflates with no parent, so the layout params on the XML root are not applied.
        View view = fdLayout(viewId);
        fdImageView(view, R.id.null_image).setImageResource(bgSource);
        // inputString turns a null label into an empty string.
        fdTextView(view, R.id.null_content).setText(inputString(res));
        return view;
    }

    /**
     * 加载列表默认空布局(带背景)
     */
    public View initHead(int viewId, int bgSource, String res, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false keeps the root's XML layout params without
        // adding the view, leaving the caller to attach it.
        View view = LayoutInflater.from(getActivity()).inflate(viewId, viewGroup, false);
        fdImageView(view, R.id.null_image).setImageResource(bgSource);
        fdTextView(view, R.id.null_content).setText(inputString(res));
        return view;
    }

    /**
     * 字符为空判断
     */
    protected boolean is_String(String send) {
        // Only null and "" count as empty; a string of spaces returns true.
        if (send != null && !send.equals(""))
            return true;
        return false;
    }

    /**
     * 数字输出
     */
    protected String inputNum(String num) {
        // Null or "" gives "0"; any other text, numeric or not, is returned unchanged, so "abc"
        // stays "abc".
        if (num != null && !num.equals("")) {
            return num;
        }
        return "0";
    }

    /**
     * @param width  适配宽度
     * @param height 适配高度
     */
    protected ViewGroup.LayoutParams getParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    /**
     * @param width  适配宽度
     * @param height 适配高度
     */
    protected RelativeLayout.LayoutParams getParams_RelativeLayout(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * @param width  适配宽度
     * @param height 适配高度
     */
    protected LinearLayout.LayoutParams getParams_LinearLayout(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * guid 值是否存在
     */
    protected boolean isUser() {
        // The user counts as logged in whenever the app-wide guid is a non-empty string.
        if (is_String(XtApp.getXtApp().getGuid()))
            return true;
        return false;
    }

    /**
     * 网络是否链接
     */
    protected boolean isNetwork() {
        // Opens NetworkActivity as a side effect when offline, so callers only need to act on the
        // returned flag.
        if (!SystemUtils.newInstance().isNetwork(getActivity())) {
            Intent intent = new Intent(getActivity(), NetworkActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 是否登录
     */
    protected boolean isLogin() {
        if (!isUser()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // Request code 1 is started from the fragment, so the result comes back to this
            // fragment's onActivityResult.
            startActivityForResult(intent, 1);
            return false;
        }
        return true;
    }

    /**
     * 是否登录
     * 由 Activity 打开登录界面
     */
    protected boolean isLogin_parent() {
        // Same check as isLogin, but the login screen is started from the host activity, so
        // request code 1 returns to the activity.
        if (is_String(XtApp.getXtApp().getGuid())) {
            return true;
        }
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivityForResult(intent, 1);
        return false;
    }

    /**
     * Starts t only when the network check passes; otherwise the network screen is shown instead.
     */
    protected void intent(Class<?> t) {
        if (isNetwork()) {
            Intent intent = new Intent(getActivity(), t);
            startActivity(intent);
        }
    }

    /**
     * 登录界面
     */
    protected void intent_login(Class<?> t) {
        // Because && short-circuits, being offline skips the login check, so at most one of the
        // network or login screens opens.
        if (isNetwork() && isLogin()) {
            Intent intent = new Intent(getActivity(), t);
            startActivity(intent);
        }
    }

    /**
     * 登录界面
     */
    protected void intent_loginP(Class<?> t) {
        // Both the login screen and the target are started through the host activity.
        if (isNetwork() && isLogin_parent()) {
            Intent intent = new Intent(getActivity(), t);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Passes one int extra under the caller's key; when offline nothing is started apart from the
     * network screen.
     */
    protected void intentNum(Class<?> t, String key, int numbel) {
        if (isNetwork()) {
            Intent intent = new Intent(getActivity(), t);
            intent.putExtra(key, numbel);
            startActivity(intent);
        }
    }

    protected void intentNum_code(Class<?> t, String key, int numbel, int code) {
        if (isNetwork()) {
            Intent intent = new Intent(getActivity(), t);
            intent.putExtra(key, numbel);
            // The result for code is delivered to this fragment's onActivityResult.
            startActivityForResult(intent, code);
        }
    }

    /**
     * intent
     *
     * @param key    固定关键字
     */
    protected void intentString(Class<?> t, String key, String values) {
        if (isNetwork()) {
            Intent intent = new Intent(getActivity(), t);
            intent.putExtra(key, values);
            startActivity(intent);
        }
    }

    /**
     * intent
     */
    protected void intentString_code(Class<?> t, String key, String values, int code) {
        if (isNetwork()) {
            Intent intent = new Intent(getActivity(), t);
            intent.putExtra(key, values);
            // Like intentString, but started for a result with the given request code.
            startActivityForResult(intent, code);
        }
    }

    protected void intentString_login(Class<?> t, String key, String string) {
        // Requires both a connection and a non-empty guid before the target opens with its string
        // extra.
        if (isNetwork() && isLogin()) {
            Intent intent = new Intent(getActivity(), t);
            intent.putExtra(key, string);
            startActivity(intent);
        }
    }

    protected void intentString_loginP(Class<?> t, String key, String string) {
        // Login is checked through the activity, but the target itself is started from the
        // fragment.
        if (isNetwork() && isLogin_parent()) {
            Intent intent = new Intent(getActivity(), t);
            intent.putExtra(key, string);
            startActivity(intent);
        }
    }

    protected void intentObject(Class<?> t, List<Object> object) {
        if (isNetwork()) {
            Intent intent = new Intent(getActivity(), t);
            // The receiving screen must read the fixed key "objcet"; a list that is not
            // Serializable fails here with a ClassCastException.
            intent.putExtra("objcet", (Serializable) object);
            startActivity(intent);
        }
    }

    protected void intentObject(Class<?> t, Object object) {
        if (isNetwork()) {
            Intent intent = new Intent(getActivity(), t);
            // Shares the "objcet" key with the list overload, and the cast throws if the object is
            // not Serializable.
            intent.putExtra("objcet", (Serializable) object);
            startActivity(intent);
        }
    }

    protected void handleRecycler(SlideCallMode mode, boolean flag, int size, CustomRecycler recycler) {
        // The refresh indicator is stopped first, whatever the outcome.
        recycler.onRefreshCompleted();
        // Only a failed first load or refresh takes the failure path; a failed pull-up is handled
        // as a success with its size, for example flag false, PULL_UP and size 0 disables pull-up
        // and adds the no-more footer.
        if (!flag && mode != SlideCallMode.PULL_UP)
            recyclerFaiul(recycler, null);
        else
            recyclerSuccess(mode, size, recycler, null);
    }

    protected void handleRecycler(SlideCallMode mode, boolean flag, int size, CustomRecycler recycler, View removeView) {
        // Same as the other overload, but removeView is an empty-state header shown on failure and
        // removed on success.
        recycler.onRefreshCompleted();
        if (!flag && mode != SlideCallMode.PULL_UP)
            recyclerFaiul(recycler, removeView);
        else
            recyclerSuccess(mode, size, recycler, removeView);
    }

    /**
     * 失败
     */
    private void recyclerFaiul(CustomRecycler recycler, View removeView) {
        // Sliding is disabled in both directions, then either the empty header or the no-more
        // footer is shown before the list data is cleared.
        recycler.setSlideMode(SlideMode.NONE);
        if (removeView != null)
            recycler.addHead(removeView);
        else
            recycler.addNoMore();
        // 清空数据
        recycler.clear();
    }

    /**
     * 成功
     */
    private void recyclerSuccess(SlideCallMode mode, int size, CustomRecycler recycler, View removeView) {
        // 上拉后 去掉的只 null 布局
        if (removeView != null && mode != SlideCallMode.PULL_UP)
            recycler.removeHead(removeView);
        // Fewer than 10 items ends paging: size 7 leaves only pull-down refresh, while size 10
        // enables both directions.
        if (size < 10) {
            recycler.setSlideMode(SlideMode.PULL_DOWN);

            // 上啦的时候 添加一下 无更多数据
            if (mode == SlideCallMode.PULL_UP) {
                // The footer is added only after a pull-up, so a short first page does not show
                // it.
                recycler.addNoMore();
            }
        } else {
            recycler.setSlideMode(SlideMode.BOTH);
        }
    }

    /**
     * 滚动到顶部并关闭刷新
     */
    protected int customreyclerScroll(CustomRecycler recycler) {
        // The returned value is always 1; the list is scrolled to position 0 and sliding is
        // switched off.
        int focusPosition = 1;
        recycler.getLayoutMangert().scrollToPosition(0);
        recycler.setSlideMode(SlideMode.NONE);
        return focusPosition;
    }

    /**
     * show dialog
     */
    protected void showLoadLayout(String res) {
        // One dialog is created per fragment; later calls only replace its text before showing it
        // again.
        if (customDialogFlush == null)
            customDialogFlush = new CustomDialogFlush(getContext(), res);
        else
            customDialogFlush.setText(res);
        customDialogFlush.show();
    }

    protected void showLoadLayout(SlideCallMode mode) {
        // Only FRIST and AGIAN show the dialog; any other mode leaves it unchanged.
        if (mode == SlideCallMode.FRIST) {
            showLoadLayout("加载数据...");
        } else if (mode == SlideCallMode.AGIAN)
            showLoadLayout("刷新数据...");
    }

    protected void showLoadLayout(int type) {
        // Only 10001 and 10004 show the dialog; any other value does nothing.
        if (type == 10001) {
            showLoadLayout("加载数据...");
        } else if (type == 10004)
            showLoadLayout("刷新数据...");
    }

    /**
     * hind dialog
     */
    protected void hindLoadLayout() {
        // Safe to call repeatedly or before any dialog has been created.
        if (customDialogFlush != null && customDialogFlush.isShowing())
            customDialogFlush.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still on screen so it does not outlive the fragment's host.
        if (customDialogFlush != null && customDialogFlush.isShowing())
            customDialogFlush.dismiss();
    }

    /**
     * Each fd helper casts the result of findViewById, so a missing id gives null and a view of
     * another type throws ClassCastException.
     */
    protected ViewPager fdViewPager(View view, int viewID) {
        return (ViewPager) view.findViewById(viewID);
    }

    protected TabLayout fdTabLayout(View view, int viewID) {
        return (TabLayout) view.findViewById(viewID);
    }

    /**
     * view
     */
    protected LinearLayout fdLinearLayout(View view, int viewID) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(viewID);
        return linearLayout;
    }

    protected ImageView fdImageView(View view, int viewID) {
        ImageView imageView = (ImageView) view.findViewById(viewID);
        return imageView;
    }

    protected TextView fdTextView(View view, int viewID) {
        TextView textView = (TextView) view.findViewById(viewID);
        return textView;
    }

    protected RelativeLayout fdRelativeLayout(View view, int viewID) {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(viewID);
        return relativeLayout;
    }

    protected RecyclerView fdRecyclerView(View view, int viewID) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(viewID);
        return recyclerView;
    }

    protected Button fdButton(View view, int viewID) {
        Button button = (Button) view.findViewById(viewID);
        return button;
    }

    protected RadioGroup fdRadioGroup(View view, int viewID) {
        return (RadioGroup) view.findViewById(viewID);
    }

    protected RadioButton fdRadioButton(View view, int viewID) {
        return (RadioButton) view.findViewById(viewID);
    }


    protected EditText fdEditText(View view, int viewID) {
        return (EditText) view.findViewById(viewID);
    }

    protected CustomRecycler fdCustomRecycler(View view, int viewID) {
        // Looks up the app's own CustomRecycler, the type handleRecycler works with.
        return (CustomRecycler) view.findViewById(viewID);
    }

    /**
     * Looks up the library's CustomRecycler class, which has the same simple name as the app's.
     */
    protected com.ywc.recycler.CustomRecycler fdCustomRecycler1(View view, int viewID) {
        return (com.ywc.recycler.CustomRecycler) view.findViewById(viewID);
    }
    protected RecyclerLayout fdRecyclerLayout(View view, int viewID) {
        return (RecyclerLayout) view.findViewById(viewID);
    }

    /**
     * view
     */
    public View fdLayout(int viewID) {
        // A null root means the XML root's layout params are dropped; initHead relies on this.
        return LayoutInflater.from(getActivity()).inflate(viewID, null);
    }

    /**
     * The return type is inferred from the caller's variable, and viewFragment must already be
     * set.
     */
    protected <T extends View> T fdById(int id) {
        return viewFragment.findViewById(id);
    }

    /**
     * The unchecked cast means a mismatched type only fails where the result is used.
     */
    protected <T extends View> T fdById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 判空
     */
    protected String inputString(String text) {
        // Only null is replaced with ""; any other text, including "", is returned as is.
        if (text == null)
            return "";
        return text;
    }
}
