// Stand-in for the WeChat open SDK's API: WeChat is not installed here, so no request (payment or sign-in)
// ever leaves the app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class IWXAPI {

    IWXAPI() {
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    /**
     * Always false here; the WeChat SDK returns true once the request is sent to WeChat.
     */
    public boolean sendReq(BaseReq req) {
        return false;
    }
}
