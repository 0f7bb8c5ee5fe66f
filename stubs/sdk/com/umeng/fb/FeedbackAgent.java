// Stand-in for Umeng feedback: there is no Umeng feedback service, so there is no conversation screen to open.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
