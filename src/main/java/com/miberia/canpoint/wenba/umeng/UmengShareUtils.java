/*
 * Builds share requests with the share SDK: a web link sent either through a panel limited to four
 * platforms or straight to one of them, and a WeChat mini-program card. A single instance is
 * created lazily, and init only obtains the SDK's API object with a context.
 */
package com.miberia.canpoint.wenba.umeng;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享
 */
public class UmengShareUtils {
    private static final String MIN_ID = "YOUR_MINI_PROGRAM_ID";//微信小程序原始id
    private static final String MIN_WEB = "https://m.learning.example/";//低版本微信打开的网页
    //share 的 platform：0 QQ，1 QQ空间，2 微信，3 朋友圈
    private static final SHARE_MEDIA[] platforms = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
    /**
     * Created on the first newInstance call and reused afterwards.
     */
    private static UmengShareUtils umengShareUtils;

    public static UmengShareUtils newInstance() {
        if (umengShareUtils == null) {
            umengShareUtils = new UmengShareUtils();
        }
        return umengShareUtils;
    }

    public void init(Context context) {
        UMShareAPI.get(context);
    }

    /**
     * 分享面板
     */
    public void open(Activity activity, String title, String content, String url) {
        // The panel offers only the entries in platforms, and the chosen one receives the link
        // built by getWeb.
        new ShareAction(activity).setDisplayList(platforms).withMedia(getWeb(title, content, url)).open();
    }

    /**
     * 直接分享到 platform
     */
    public void share(Activity activity, String title, String content, String url, int platform) {
        // platform indexes platforms, so values outside 0 to 3 throw
        // ArrayIndexOutOfBoundsException.
        new ShareAction(activity).setPlatform(platforms[platform]).withMedia(getWeb(title, content, url)).share();
    }

    /**
     * 分享微信小程序
     */
    public void share_litter(Activity activity, String path, String title, int image) {
        // MIN_WEB is the card's fallback page; image is a drawable resource id used as the
        // thumbnail, and path is the page inside the mini program.
        UMMin min = new UMMin(MIN_WEB);
        min.setTitle(title);
        min.setThumb(new UMImage(activity, image));
        min.setPath(path);
        // MIN_ID identifies the mini program.
        min.setUserName(MIN_ID);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(min).share();
    }

    private UMWeb getWeb(String title, String content, String url) {
        // url, title and content become the link, its title and its description.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        return web;
    }
}
