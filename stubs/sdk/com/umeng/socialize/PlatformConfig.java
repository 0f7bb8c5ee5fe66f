// Stand-in for Umeng social's platform keys: kept, as nothing here signs in to WeChat or QQ through Umeng.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinId, weixinSecret, qqZoneId, qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
