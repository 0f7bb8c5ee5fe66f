// Stand-in for Umeng social's platform keys: not used, as nothing here signs in to WeChat or QQ through Umeng.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
