// Stand-in for the CC (bokecc) replay SDK: there is no CC server, so login succeeds with a template that has
// chat, document and Q&A views, and start() reports init finished and prepares the player (no video, no document pages).
// Callbacks come on the main looper.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveReplay {
    private static DWLiveReplay instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveReplayLoginListener loginListener;
    private DWLiveReplayListener replayListener;
    private IjkMediaPlayer player;

    public static synchronized DWLiveReplay getInstance() {
        if (instance == null) {
            instance = new DWLiveReplay();
        }
        return instance;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        loginListener = listener;
    }

    public void startLogin() {
        final DWLiveReplayLoginListener listener = loginListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogin(new TemplateInfo("1", "1", "1"));
            }
        });
    }

    public void setReplayParams(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        replayListener = listener;
        this.player = player;
    }

    public void start(Surface surface) {
        final DWLiveReplayListener listener = replayListener;
        final IjkMediaPlayer p = player;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinished();
                p.prepareAsync();
            }
        });
    }

    public void stop() {
        player.stop();
    }

    public void onDestroy() {
        replayListener = null;
        player = null;
    }
}
