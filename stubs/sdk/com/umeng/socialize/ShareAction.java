// Stand-in for Umeng social's share request: WeChat and QQ can't be reached here, so nothing is shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public void open() {
    }

    public void share() {
    }
}
