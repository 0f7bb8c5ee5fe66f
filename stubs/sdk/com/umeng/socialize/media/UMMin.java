// Stand-in for Umeng social's shared WeChat mini program (see ShareAction).
package com.umeng.socialize.media;

public class UMMin extends UMWeb {

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }
}
