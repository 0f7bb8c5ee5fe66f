/*
 * Wraps the WeChat open SDK for payment and authorization through one lazily created instance.
 * init must run before any request, because only init creates and registers the IWXAPI that send
 * uses. openWxpay copies server-supplied payment fields into a PayReq, and loginWxpay builds an
 * auth request. Both hand off to send, which shows a toast instead when WeChat is not installed.
 */
package com.miberia.canpoint.wenba.wxapi;

import android.app.Activity;
import android.content.Context;

import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付与授权
 */
public class WxUtils {
    private static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    private static WxUtils wxUtils;
    private IWXAPI api;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static WxUtils newInstance() {
        if (wxUtils == null) {
            wxUtils = new WxUtils();
        }
        return wxUtils;
    }

    public void init(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * @param wxpay 服务器返回的支付参数
     */
    public void openWxpay(JSONObject wxpay) {
        PayReq req = new PayReq();
        // optString turns missing keys into empty strings instead of throwing, so an incomplete
        // object still produces a request.
        req.appId = wxpay.optString("appid");
        req.partnerId = wxpay.optString("partnerid");
        req.prepayId = wxpay.optString("prepayid");
        req.nonceStr = wxpay.optString("noncestr");
        req.timeStamp = wxpay.optString("timestamp");
        req.packageValue = wxpay.optString("package");
        req.sign = wxpay.optString("sign");
        // Uses the application context because no activity is passed in here.
        send(XtApp.getXtApp(), req);
    }

    /**
     * 微信授权
     *
     * @param is_login true 登录，false 绑定
     */
    public void loginWxpay(Activity activity, boolean is_login) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back in the auth response, which lets the result distinguish a login
        // from a bind.
        req.state = is_login ? "login" : "bind";
        send(activity, req);
    }

    private void send(Context context, BaseReq req) {
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            ToastUtils.makeText(context, "请先安装微信");
        }
    }
}
