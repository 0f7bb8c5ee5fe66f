/*
 * Handles the replay SDK's login result. On success it starts PlaybackActivity with the template's
 * chat, PDF and Q&A view values as extras; on failure it shows the error text as a toast through a
 * Handler.
 */
package com.miberia.canpoint.wenba.cc.livebroadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;

public class PlayBackListener implements DWLiveReplayLoginListener {
    private final int fail = 1;
    private Context context;

    public PlayBackListener(Context context) {
        this.context = context;

    }

    @Override
    public void onException(DWLiveException e) {
        Message message = Message.obtain();
        // An exception with a null or empty message falls back to the fixed text 进入回放失败.
        message.obj = is_String(e.getMessage()) ? e.getMessage() : "进入回放失败";
        message.what = fail;
        handler.sendMessage(message);
    }

    @Override
    public void onLogin(TemplateInfo templateInfo) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("chat", templateInfo.getChatView());
        bundle.putString("pdf", templateInfo.getPdfView());
        bundle.putString("qa", templateInfo.getQaView());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private boolean is_String(String sub) {
        if (sub != null && !sub.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Built with the no-argument Handler constructor, it runs on the looper of the thread that
     * constructs this listener, so the toast shows there rather than on whatever thread raised
     * onException.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case fail:
                    ToastUtils.makeText(context, (String) msg.obj);

                    break;
            }
        }
    };

}
