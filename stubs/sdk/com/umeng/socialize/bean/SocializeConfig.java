// Stand-in for Umeng social's (old SDK) config: no platform is signed in, so no sign-on handler is registered.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
