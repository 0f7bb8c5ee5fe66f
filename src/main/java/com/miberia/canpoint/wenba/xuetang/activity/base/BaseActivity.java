/*
 * Shared base for the app's screens, giving subclasses helpers for view lookup, navigation, list
 * refresh handling, placeholder views, a loading dialog and asset reading. Every navigation helper
 * first checks connectivity and, where needed, login; a failed check opens a network or login
 * screen instead and drops the requested launch. Refresh results from a CustomRecycler are routed
 * through handleRecycler, which sets the list's slide mode and placeholder head view from the
 * success flag and item count. The single loading dialog is created lazily, reused, and dismissed
 * in onDestroy, where the activity is also removed from the ActivityUtils registry it joined in
 * onCreate.
 */
package com.miberia.canpoint.wenba.xuetang.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.lib.WheelView;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.HomeActivity;
import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.NetworkActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.activity.ActivityUtils;
import com.miberia.canpoint.wenba.xuetang.recycler.CustomRecycler;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideCallMode;
import com.miberia.canpoint.wenba.xuetang.recycler.mode.SlideMode;
import com.miberia.canpoint.wenba.xuetang.system.SystemUtils;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialogFlush;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ywc.recycler.RecyclerLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BaseActivity extends AppCompatActivity {

    private CustomDialogFlush customDialogFlush;
    protected boolean strat_islogin;
    protected boolean old_isUser;
    private String jsonContent;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it binds to
     * that thread's looper (the main thread for system-created activities); jsonXml's worker
     * thread posts here so that jsonXmlCallBcak runs on that thread rather than on the worker.
     */
    private Handler handler_Json = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The content is null when reading the asset failed, so callbacks must handle null.
            String content= (String) msg.obj;
            jsonXmlCallBcak(content);
        }
    };



    /**
     * Labels chosen by index in inputNum(int,int); valid indexes are 0 to 3.
     */
    private String[] type_content={"分享","回复","赞","浏览"};



    //中间自动加空格
    protected StringBuilder initPhone(String phone) {
        // Inserting at 3 and then at 8 (an index that already counts the first space) splits an
        // 11-digit number as 3-4-4, e.g. "13812345678" becomes "138 1234 5678"; input shorter than
        // 7 characters throws StringIndexOutOfBoundsException.
        StringBuilder stringBuilder=new StringBuilder(phone);
        stringBuilder.insert(3,' ');
        stringBuilder.insert(8,' ');
        return stringBuilder;
    }

    protected int getStatusBarHeight() {
        // Looks up the platform's own status bar dimension by name; getIdentifier returns 0 when
        // no such resource exists, and getDimensionPixelSize then throws.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    protected void tranStatusBar(){
        // Translucent system bars exist from API 19 on; below that the call does nothing, and on
        // newer levels content then draws behind the status and navigation bars.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * 在子线程读取assets文件内容，结果回调到主线程
     * */
    protected void jsonXml( String name){
        new Thread(){
            @Override
            public void run() {
                try {
                    // Reset first so that if opening or reading fails, the finally block sends
                    // null instead of an earlier call's result.
                    jsonContent=null;
                    InputStream inputStream = getAssets().open(name);
                    BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer stringBuffer=new StringBuffer();
                    String length="";
                    // readLine strips line terminators, so lines are joined with no separator
                    // between them.
                    while ((length=bufferedReader.readLine())!=null){
                        stringBuffer.append(length);
                    }
                    jsonContent=stringBuffer.toString();
                    jsonContent=jsonContent.replaceAll("\r","");
                    // Removes every space, including spaces inside JSON string values, not only
                    // indentation.
                    jsonContent=jsonContent.replaceAll(" ","");
                    inputStream.close();
                    bufferedReader.close();
                }catch (Exception e){

                }finally {
                    // Runs on success and on failure alike, so the callback is always called
                    // exactly once per jsonXml call.
                    Message message=Message.obtain();
                    message.obj=jsonContent;
                    handler_Json.sendMessage(message);
                }
            }
        }.start();
    }
    /**
     * Hook for subclasses; the default ignores the content.
     */
    protected void jsonXmlCallBcak( String content){}







    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a new touch (ACTION_DOWN) is checked, so moves and lifts that follow it don't hide
        // the keyboard again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        try {
            // An exception thrown while dispatching is swallowed and the event is reported as not
            // consumed.
            return super.dispatchTouchEvent(ev);
        }catch (Exception e){
            return false;
        }

    }
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText triggers hiding; with any other focused view, or none, the
        // keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Window coordinates match the event's x and y for touches dispatched to the activity
            // window. Example: an EditText at (100,200) sized 300x50 keeps the keyboard for
            // 100<x<400 and 200<y<250; a touch at x=450 hides it. Comparisons are strict, so a
            // touch exactly on an edge counts as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }






    //跳转
    protected void intent(Intent intent){
        // When offline, isNetwork has already opened NetworkActivity and this launch is skipped,
        // not queued.
        if(isNetwork()){
            startActivity(intent);
        }
    }
    protected void intent(Intent intent,int requestCode){
        if(isNetwork()){
            startActivityForResult(intent,requestCode);
        }
    }
    protected void intent_User(Intent intent){
        if(isNetwork()){
            // Network is checked before login, so an offline user sees the network screen and
            // never the login prompt.
            if(isLogin()){
                startActivity(intent);
            }
        }
    }
    protected void intent_User(Intent intent, int requestCode){
        if(isNetwork()){
            if(isLogin()){
                startActivityForResult(intent,requestCode);
            }
        }
    }
    protected void intentGoHome(int type){
        // HomeActivity receives type as the int extra "home_tag".
        intentNum(HomeActivity.class, "home_tag",type);
    }
    protected void intent(Class<?> cls){
        if(isNetwork()){
            Intent intent=new Intent(this,cls);
            startActivity(intent);
        }
    }
    public void intentString(Class<?> cls,String name,String value){
        if(isNetwork()){
            Intent intent=new Intent(this,cls);
            intent.putExtra(name,value);
            startActivity(intent);
        }
    }
    public void intentString_Login(Class<?> cls,String name,String value){
        if(isNetwork()){
            if(isLogin()){
                Intent intent=new Intent(this,cls);
                intent.putExtra(name,value);
                startActivity(intent);
            }
        }
    }
    public void intentString_Login(Class<?> cls,String name,String value, int requestCode){
        if(isNetwork()){
            if(isLogin()){
                Intent intent=new Intent(this,cls);
                intent.putExtra(name,value);
                startActivityForResult(intent,requestCode);
            }
        }
    }
    protected void intentString(Class<?> cls,String name,String value,int requestCode){
        if(isNetwork()){
            Intent intent=new Intent(this,cls);
            intent.putExtra(name,value);
            startActivityForResult(intent,requestCode);
        }
    }
    protected void intent_login(Class<?> cls){
        if(isNetwork()){
            if(isLogin()){
                Intent intent=new Intent(this,cls);
                startActivity(intent);
            }
        }
    }
    protected void intent_login(Class<?> cls, int requestCode){
        if(isNetwork()){
            if(isLogin()){
                Intent intent=new Intent(this,cls);
                startActivityForResult(intent,requestCode);
            }
        }
    }
    protected void intentNum(Class<?> cls,String name,int value){
        if(isNetwork()){
            Intent intent=new Intent(this,cls);
            intent.putExtra(name,value);
            startActivity(intent);
        }
    }
    protected void intentNum(Class<?> cls, String name, int value, int requestCode){
        if(isNetwork()){
            Intent intent=new Intent(this,cls);
            intent.putExtra(name,value);
            startActivityForResult(intent,requestCode);
        }
    }
    protected void intentNum_login(Class<?> cls,String name,int value){
        if(isNetwork()){
            if(isLogin()){
                Intent intent=new Intent(this,cls);
                intent.putExtra(name,value);
                startActivity(intent);
            }
        }
    }
    protected boolean isNetwork(){
        // Has the side effect of opening NetworkActivity whenever it returns false.
        if(!SystemUtils.newInstance().isNetwork(this)){
            Intent intent=new Intent(this, NetworkActivity.class);
            startActivity(intent);
            return false;
        }else{
            return true;
        }

    }
    protected boolean isLogin(){
        if(!isUser()){
            Intent intent=new Intent(this, LoginActivity.class);
            // Login is started for result with request code 1, so subclasses using code 1 for
            // their own launches cannot tell those results apart from the login result.
            startActivityForResult(intent,1);
            return false;
        }else{
            return true;
        }

    }
    public boolean isStrat_islogin() {
        return strat_islogin;
    }
    private void setStrat_islogin(boolean strat_islogin) {
        this.strat_islogin = strat_islogin;
    }



    //登录
    protected boolean isUser(){
        // A user counts as logged in exactly when the app-wide guid is non-null and non-empty.
        if(is_String(XtApp.getXtApp().getGuid())){
            return true;
        }
        return false;
    }


    //控件
    protected ViewPager  fdViewPager(int id) {
        return (ViewPager) findViewById(id);
    }
    protected ViewPager  fdViewPager(View v, int id) {
        return  v.findViewById(id);
    }
    protected TabLayout fdTabLayout(int id) {
        return (TabLayout) findViewById(id);
    }
    protected LinearLayout fdLinearLayout(int id) {
        return (LinearLayout) findViewById(id);
    }
    protected LinearLayout  fdLinearLayout(View v, int id) {
        return v.findViewById(id);
    }
    protected ImageView  fdImageView(int id) {
        return (ImageView) findViewById(id);
    }
    protected ImageView  fdImageView(View v, int id) {
        return v.findViewById(id);
    }
    protected TextView fdTextView(int id) {
        return (TextView) findViewById(id);
    }
    protected TextView  fdTextView(View v, int id) {
        return (TextView) v.findViewById(id);
    }
    protected AppBarLayout fdAppBarLayout(int id) {
        return (AppBarLayout) findViewById(id);
    }
    protected SwipeRefreshLayout fdSwipeRefreshLayout(int id) {
        return (SwipeRefreshLayout) findViewById(id);
    }
    protected CheckBox fdCheckBox(int id) {
        return (CheckBox) findViewById(id);
    }
    protected EditText fdEditText(int id) {
        return (EditText) findViewById(id);
    }

    protected EditText  fdEditText(View v, int id) {
        return v.findViewById(id);
    }
    protected ListView fdListView(int id) {
        return (ListView) findViewById(id);
    }
    protected GridView  fdGridView(int id) {
        return (GridView) findViewById(id);
    }
    protected Button fdButton(int id) {
        return (Button) findViewById(id);
    }
    protected Button fdButton(View v,int id) {
        return v.findViewById(id);
    }
    protected CustomRecycler  fdCustomRecycler(int id) {
        return (CustomRecycler) findViewById(id);
    }
    protected RecyclerLayout fdRecyclerLayout(int id) {
        return (RecyclerLayout) findViewById(id);
    }
    protected RecyclerView fdRecyclerView(int id) {
        return (RecyclerView) findViewById(id);
    }
    protected com.ywc.recycler.CustomRecycler fdCustomRecycler2(int id) {
        return (com.ywc.recycler.CustomRecycler) findViewById(id);
    }

    protected RecyclerView  fdRecyclerView(View v, int id) {
        return  v.findViewById(id);
    }
    protected RadioGroup  fdRadioGroup(int id) {
        return (RadioGroup) findViewById(id);
    }
    protected RadioGroup  fdRadioGroup(View v, int id) {
        return  v.findViewById(id);
    }
    protected RadioButton fdRadioButton(int id) {
        return (RadioButton) findViewById(id);
    }




    //布局
    public View fdLayout(int id) {
        // Inflating with a null root discards the layout_ params on the layout's root element
        // until the view is added with params of its own.
        return LayoutInflater.from(this).inflate(id, null);
    }
    public View fdLayout(int id, ViewGroup parent) {
        // The parent is used only to build the root's layout params; the view is not attached, so
        // the caller must add it.
        return LayoutInflater.from(this).inflate(id, parent, false);
    }
    public ViewGroup.LayoutParams getParams(int w, int h) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
        return params;
    }
    public RelativeLayout.LayoutParams getParams_RelativeLayout(int w, int h) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        return params;
    }
    public LinearLayout.LayoutParams getParams_LinearLayout(int w, int h) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        return params;
    }
    public WheelView fdWheelView(int id) {
        return (WheelView) findViewById(id);
    }



    //小圆点
    protected void addCricle(LinearLayout.LayoutParams params, int backId, ViewGroup linearLayout) {
        View view = new View(this);
        // The dot starts disabled; setCircle_choose toggles the enabled state to mark the current
        // dot, so backId should draw enabled and disabled differently.
        view.setBackgroundResource(backId);
        view.setEnabled(false);
        view.setLayoutParams(params);
        linearLayout.addView(view);;
    }
    protected void setCircle_choose(int index, ViewGroup linearLayout) {
        // An index equal to the child count, or a negative one, passes this check and leaves every
        // dot disabled. Example: with 3 dots, index 1 enables only the second; index 3 disables
        // all.
        if (index > linearLayout.getChildCount()) {
            return;
        }
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (i==index) {
                linearLayout.getChildAt(i).setEnabled(true);
            }else {
                linearLayout.getChildAt(i).setEnabled(false);
            }
        }
    }



    //空值处理
    protected String inputString(String s) {
        return s==null?"":s;
    }
    protected boolean is_String(String s) {
        // Returns true only for a non-null, non-empty string.
        return s==null||s.equals("")?false:true;
    }
    protected String inputNum(String num) {
        return num==null||num.equals("")?"0":num;
    }
    public String inputNum(int num,int type) {
        // Shows the label at index type when num is zero or negative, else the number itself:
        // num=0, type=2 gives type_content[2]; num=5 gives "5". A negative type with num<=0 throws
        // ArrayIndexOutOfBoundsException.
        return num<=0&&type<=3?type_content[type]:num+"";
    }



    //刷新
    protected void handleRecycler(SlideCallMode status, boolean isSuccess, int num, CustomRecycler customRecycler) {
        // The refresh indicator is stopped first in every branch, whatever the result.
        customRecycler.onRefreshCompleted();
        if(isSuccess){
            recyclerSuccess(status, num, customRecycler,null);
        }else{
            // In this overload any failure, including a failed load-more, goes through the failure
            // path, which disables sliding.
            recyclerFaiul(customRecycler,null,status);
        }

    }

    protected void handleRecycler(SlideCallMode status, boolean isSuccess, int num, CustomRecycler customRecycler, View headView) {
        customRecycler.onRefreshCompleted();
        if(isSuccess){
            recyclerSuccess(status, num, customRecycler,headView);
        }else{
            // A failed load-more (PULL_UP) is handled as a success with num so the items already
            // shown stay, while a failed first load or refresh clears the list and shows headView.
            if(status!=SlideCallMode.PULL_UP){
                recyclerFaiul(customRecycler,headView,status);
            }else{
                recyclerSuccess(status, num, customRecycler,headView);
            }
        }

    }


    protected void handleRecycler(SlideCallMode status, boolean isSuccess, int num, CustomRecycler customRecycler, View headView, View emptyHeadView) {
        customRecycler.onRefreshCompleted();
        if(isSuccess){
            // emptyHeadView is hidden only when a first load or refresh fails, and shown in every
            // other case.
            emptyHeadView.setVisibility(View.VISIBLE);
            recyclerSuccess(status, num, customRecycler,headView);
        }else{
            if(status!= SlideCallMode.PULL_UP){
                emptyHeadView.setVisibility(View.GONE);
                recyclerFaiul(customRecycler,headView,status);
            }else{
                emptyHeadView.setVisibility(View.VISIBLE);
                recyclerSuccess(status, num, customRecycler,headView);
            }
        }

    }

    private void recyclerFaiul(CustomRecycler customRecycler, View headView, SlideCallMode status){
        // Sliding is disabled in both cases, so the user cannot pull again until a later success
        // restores a slide mode.
        customRecycler.setSlideMode(SlideMode.NONE);
        if(status== SlideCallMode.PULL_UP){
            customRecycler.addNoMore();
        }else{
            if(headView!=null){
                // Adds the placeholder head before clearing the data, so an emptied list shows it.
                customRecycler.addHead(headView);
            }
            customRecycler.clear();
        }
    }
    private void recyclerSuccess(SlideCallMode status, int num, CustomRecycler customRecycler, View headView) {
        // The placeholder is removed only on a first load or refresh; during load-more it was
        // never added by the success path.
        if(headView!=null&&status!= SlideCallMode.PULL_UP){
            customRecycler.removeHead(headView);
        }
        // Fewer than 10 items ends loading: only pull-down stays enabled, and a load-more also
        // gets the no-more footer. Example: num=7 on PULL_UP gives PULL_DOWN plus the footer;
        // num=10 gives BOTH.
        if(num<10){
            customRecycler.setSlideMode(SlideMode.PULL_DOWN);
            if(status== SlideCallMode.PULL_UP){
                customRecycler.addNoMore();
            }
        }else{
            customRecycler.setSlideMode(SlideMode.BOTH);
        }
    }

    public int customreyclerScroll(CustomRecycler customRecycler) {
        // Jumps to the first item and disables sliding; the return value is always 1.
        customRecycler.getLayoutMangert().scrollToPosition(0);
        customRecycler.setSlideMode(SlideMode.NONE);
        return 1;
    }


    //空数据

    protected View initHead(int result) {
        // The placeholder layouts used by every initHead variant must contain an ImageView
        // R.id.null_image, and the variants that set text need a TextView R.id.null_content, or
        // the lookup returns null and setting it throws.
        View headView= LayoutInflater.from(this).inflate(R.layout.view_nulldata_1,null);
        fdImageView(headView,R.id.null_image).setImageResource(result);
        return headView;
    }
    protected View initHead(int result, String text, int resource) {
        View headView= LayoutInflater.from(this).inflate(resource,null);
        fdImageView(headView,R.id.null_image).setImageResource(result);
        // A null or empty text leaves the layout's own text as it is, whereas the variants below
        // always set it, with null becoming "".
        if(is_String(text)){
            fdTextView(headView,R.id.null_content).setText(text);
        }
        return headView;
    }

    protected View initHead(int resource, int result, String text) {
        View headView= fdLayout(resource);
        fdImageView(headView,R.id.null_image).setImageResource(result);
        fdTextView(headView,R.id.null_content).setText(inputString(text));
        return headView;
    }

    protected View initHead(int resource, int result) {
        View headView= fdLayout(resource);
        fdImageView(headView,R.id.null_image).setImageResource(result);
        return headView;
    }

    protected View initHead(int resource, int result,String text, ViewGroup viewGroup) {
        // Inflating against viewGroup keeps the root's layout params without attaching the view.
        View headView= LayoutInflater.from(this).inflate(resource,viewGroup,false);
        fdImageView(headView,R.id.null_image).setImageResource(result);
        fdTextView(headView,R.id.null_content).setText(inputString(text));
        return headView;
    }

    protected View initHead(int resource, int result, ViewGroup viewGroup) {
        View headView= LayoutInflater.from(this).inflate(resource,viewGroup,false);
        fdImageView(headView,R.id.null_image).setImageResource(result);
        return headView;
    }
















    //dialog

    public void showLoadLayout(int type) {
       // Only 10001 (first load, back press finishes the activity) and 10004 (refresh, back press
       // only closes the dialog) show anything; other codes do nothing.
       if(type==10001){
           showLoadLayout("堂堂正在拼命加载中...",true);
       }else if(type==10004){
           showLoadLayout("数据刷新中...",false);
       }
    }
    public void showLoadLayout(SlideCallMode status) {
        // Only FRIST and AGIAN show the dialog; any other mode leaves it unchanged.
        if(status==SlideCallMode.FRIST){
            showLoadLayout("堂堂正在拼命加载中...",true);
        }else if(status==SlideCallMode.AGIAN){
            showLoadLayout("数据刷新中...",false);
        }
    }
    public void showLoadLayout(String content,SlideCallMode status) {
        if(status==SlideCallMode.FRIST){
            showLoadLayout(content,true);
        }else if(status==SlideCallMode.AGIAN){
            showLoadLayout(content,false);
        }
    }

    public void showLoadLayout(String content) {
        showLoadLayout(content,false);
    }
    public void showLoadLayout(String content,boolean is) {
        // One dialog per activity: created on first use and later only retitled, so the cancel
        // listener is registered once.
        if(customDialogFlush==null){
            customDialogFlush=new CustomDialogFlush(this,content);
            customDialogFlush.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The flag is read when the dialog is cancelled, so the value set by the
                    // latest showLoadLayout call decides whether cancelling finishes the activity.
                    if(customDialogFlush.is_backfinish()){
                        finish();
                    }
                }
            });
        }else{
            customDialogFlush.setText(content);
        }
        customDialogFlush.show();
        // Set on every call after show, overriding the flag from any earlier call on the reused
        // dialog.
        customDialogFlush.setIs_backfinish(is);
    }
    public void hindLoadLayout() {
        // Has no effect when the dialog was never created or is already hidden.
        if(customDialogFlush!=null){
            if(customDialogFlush.isShowing()){
                customDialogFlush.dismiss();
            }
        }
    }


    //activity 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with ActivityUtils; subclasses overriding onCreate or onDestroy
        // must call super to keep the add and remove paired.
        ActivityUtils.addActivity(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing so it does not outlive the destroyed activity's window.
        if(customDialogFlush!=null){
            if(customDialogFlush.isShowing()){
                customDialogFlush.dismiss();
            }
        }
        ActivityUtils.removeActivity(this);
    }

}
