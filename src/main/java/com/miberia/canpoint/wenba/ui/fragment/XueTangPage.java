/*
 * Shows a course page in a WebView inside a HomeActivity tab, loading a server address with the
 * current user's guid appended. initWebView builds the WebView and registers this fragment as the
 * JavaScript object "canpoint", so page scripts can call jumpXT, jumpVD, jumpVDT and loadUrl. Its
 * client sends links on other hosts to outside apps and keeps same-host links in the WebView.
 * After each page finishes, the client sets the host activity's tab bar, the back button and the
 * title, depending on whether the page lies outside urlTag while tabID is "video". A loading
 * overlay covers the page during loads and after errors, and tapping it reloads.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.ui.HomeActivity;
import com.miberia.canpoint.wenba.ui.VideoDetailActivity;
import com.miberia.canpoint.wenba.ui.XTActivity;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.NetStatus;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class XueTangPage extends Fragment{
    private WebView webView;
    private HomeActivity ha;
    /**
     * Set by onReceivedError and cleared before each new load or reload. onPageFinished reads it
     * to keep the overlay shown when the page that just finished had failed.
     */
    private boolean errFlag = false;
    /**
     * Static, so the guid-suffixed address is shared by every instance. refresh and initWebView
     * set it to urlTag plus the guid when it does not already end with the current guid.
     */
    private static String url = UrlManager.server("http://wk.lessons.example/home/pack/index1?guid=");
    /**
     * Fixed prefix used both to rebuild url and to tell the home page from deeper pages. An
     * address starting with it counts as home, and its host is the only one kept inside the
     * WebView.
     */
    private static String urlTag = UrlManager.server("http://wk.lessons.example/home/pack/index1?guid=");
    private RelativeLayout back;
    /**
     * Only the value "video" turns on hiding the tab bar and showing the back button for pages
     * outside urlTag.
     */
    public String tabID;
    private ImageView loadingImg;
    private TextView title;
    private RelativeLayout loading;
    private View view;

    /**
     * The title views and the loading overlay are looked up before initWebView, because
     * initWebView calls loading(), which touches loading and loadingImg.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xuetang_page, container);
        ha = (HomeActivity) getActivity();

        back = (RelativeLayout) view.findViewById(R.id.title_layout_society_back_wrap);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        title = (TextView) view.findViewById(R.id.title_layout_society_title);

        title.setText("课程");

        loading = (RelativeLayout) view.findViewById(R.id.web_loading);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing errFlag before the reload lets onPageFinished hide the overlay if the
                // retry succeeds.
                errFlag = false;
                webView.reload();

            }
        });
        loadingImg = (ImageView) view.findViewById(R.id.loading);
        initWebView(view);

        return view;

    }


    /**
     * When flag is true, shows the overlay and spins the icon about its centre, one 361-degree
     * turn every 3 s, repeating forever. When flag is false, it hides the overlay. The overlay is
     * clickable only while shown, so taps can start a reload.
     */
    private void loading(boolean flag){
            if(flag){
                RotateAnimation animation = new RotateAnimation(0, 361, Animation.RELATIVE_TO_SELF, 0.5F,  Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(3000);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setFillAfter(false);

                loading.setVisibility(View.VISIBLE);
                loading.setClickable(true);
                loadingImg.startAnimation(animation);
            }else{
                loading.setVisibility(View.GONE);
                loading.setClickable(false);
            }
    }


    /**
     * Called from page JavaScript through "canpoint". Guests get a login-prompt toast and stay on
     * the page; other users open XTActivity.
     */
    @JavascriptInterface
    public void jumpXT() {
        if (AppTools.isTourist()) {
            Common.showToast(getActivity(), "请先登录");
            return;
        }
        Intent it = new Intent(getActivity(), XTActivity.class);
        startActivity(it);

    }

    /**
     * Uses the same guest check as jumpXT, then passes the page-supplied ke_id to
     * VideoDetailActivity as the "jumpVD" extra.
     */
    @JavascriptInterface
    public void jumpVD(String ke_id) {
        if (AppTools.isTourist()) {
            Common.showToast(getActivity(), "请先登录");
            return;
        }
        Intent it = new Intent(getActivity(), VideoDetailActivity.class);
        it.putExtra("jumpVD", ke_id);
        startActivity(it);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true after stepping back in WebView history, so the caller can treat the back press
     * as handled. False means there is no earlier page.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Swaps in the current guid before reloading. For example, with url ending in "guid=old" and a
     * user guid of "abc", url becomes urlTag + "abc". If the guid is unchanged or there is no
     * user, url is kept as it is.
     */
    public void refresh() {

        if (MChatApplication.userModel != null
                && MChatApplication.userModel.getGuid() != null
                && !url.endsWith(MChatApplication.userModel.getGuid())) {
            url = urlTag + MChatApplication.userModel.getGuid();
        }

        loading(true);
        webView.loadUrl(url);
    }




    /**
     * A non-empty pack_id with any tag other than 1 is refused with a buy-first toast. Otherwise
     * ke_id, tag (as "isBuy"), pack_id and a true "url" flag go to VideoDetailActivity.
     */
    @JavascriptInterface
    public void jumpVDT(String ke_id, int tag, String pack_id) {
        if (!TextUtils.isEmpty(pack_id) && tag != 1) {
            Common.showToast(getActivity(), "请购买后再观看");
            return;
        }
        Intent it = new Intent(this.getActivity(), VideoDetailActivity.class);
        it.putExtra("jumpVD", ke_id);
        it.putExtra("isBuy", tag);
        it.putExtra("pack_id", pack_id);
        it.putExtra("url", true);
        startActivity(it);
    }


    /**
     * Lets page JavaScript open a URL string outside this WebView through an ACTION_VIEW intent.
     */
    @JavascriptInterface
    public void loadUrl(String url) {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri u = Uri.parse(url);
        intent.setData(u);
        startActivity(intent);

    }


    private void initWebView(View v) {
        webView = (WebView) v.findViewById(R.id.xuetang_page);
        // Caching is turned off and the cache is cleared, so every load fetches the page from the
        // server.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this fragment's @JavascriptInterface methods to page scripts as window.canpoint.
        webView.addJavascriptInterface(this, "canpoint");
        webView.getSettings().setUserAgentString(webView.getSettings()
                .getUserAgentString() + " CanPoint.Wenba/1.1.4");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Uses getOriginalUrl rather than the url argument, so a redirected load is judged
                // by the address first requested. On the video tab, a page outside urlTag hides
                // the tab bar; any other page restores the tab bar, hides back and resets the
                // title.
                if (ha != null && webView != null && webView.getOriginalUrl() != null) {
                    if (!webView.getOriginalUrl().startsWith(urlTag) && "video".equals(tabID)) {
                        ha.hideTabWiget(View.GONE);

                        // Posted on the back view so that showing the back button and the package
                        // title runs on the UI thread 800 ms later.
                        back.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                back.setVisibility(View.VISIBLE);
                                title.setText("套餐");
                            }
                        },800);

                    } else {
                        ha.hideTabWiget(View.VISIBLE);
                        back.setVisibility(View.GONE);
                        title.setText("课程");
                    }
                    // A failed load also ends in onPageFinished, so errFlag keeps the overlay and
                    // its tap-to-reload up instead of hiding it.
                    if(errFlag){
                       loading(true);
                    }else{
                       loading(false);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view,int errorCode,String description,String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loading(true);
                errFlag = true;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host == null || !host.equalsIgnoreCase(Uri.parse(urlTag).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Sets the tab bar before loading instead of waiting for onPageFinished. The back
                // button appears only later, from onPageFinished's delayed step.
                if (!url.startsWith(urlTag) && "video".equals(tabID)) {
                    ha.hideTabWiget(View.GONE);
                } else {
                    ha.hideTabWiget(View.VISIBLE);
                    back.setVisibility(View.GONE);
                    title.setText("课程");
                }
                // The overlay and errFlag are reset for the new load. Returning true after calling
                // view.loadUrl means the WebView does not also load the URL itself.
                loading(true);
                errFlag = false;
                view.loadUrl(url);

                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        // The overlay is shown before the first load; onPageFinished or onReceivedError then
        // decides whether it stays.
        loading(true);
        if (MChatApplication.userModel != null
                && MChatApplication.userModel.getGuid() != null
                && !url.endsWith(MChatApplication.userModel.getGuid())) {
            url = urlTag + MChatApplication.userModel.getGuid();
        }
        webView.loadUrl(url);

        // Without a network, the overlay stays up so the user can tap it to retry.
        if (!NetStatus.isNetworkConnected(getActivity())) {
            loading(true);
        }
    }


    /**
     * Any exception while opening or reading the asset returns an empty string rather than partial
     * text; a missing file name, for example, gives "".
     */
    public String getFromAssets(String fileName){

        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            // lines are joined without separators
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }
}
