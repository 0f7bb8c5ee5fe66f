/*
 * Fronts the CC replay SDK singleton for the app's playback screens. loginPlayBack builds the
 * viewer login and starts it, and PlayBackListener opens PlaybackActivity when login succeeds.
 * That activity then calls planPlayBack to attach its player and document view, startPlayBack once
 * it has a Surface, stopPlayBack when paused and onDestroyPlayBack when destroyed. Every call goes
 * to DWLiveReplay.getInstance(), so this class holds only the shared login listener.
 */
package com.miberia.canpoint.wenba.cc.livebroadcast;

import android.content.Context;
import android.view.Surface;
import android.view.View;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveBroadCastHelp {
    private static LiveBroadCastHelp liveBroadCastHelp;

    public static LiveBroadCastHelp newInstance() {
        if (liveBroadCastHelp == null) {
            synchronized (LiveBroadCastHelp.class) {
                liveBroadCastHelp = new LiveBroadCastHelp();
            }
        }
        return liveBroadCastHelp;
    }

    private PlayBackListener playBackListener;

    /**
     * Does nothing unless ViewUtils.isClick(view) returns true.
     */
    public void loginPlayBack(View view, Context context, String userid, String room_id, String live_id, String viewerToken) {
        if (ViewUtils.isClick(view)) {
            // The listener is built once and reused, so every later login reports to the Context
            // passed on the first call.
            if (playBackListener == null) {
                playBackListener = new PlayBackListener(context);
            }
            ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
            replayLoginInfo.setUserId(userid);
            replayLoginInfo.setLiveId(live_id);
            String u_nickName = XtApp.getXtApp().getUserBean().getU_nickname();
            // A null or empty nickname falls back to the fixed viewer name 学堂学员.
            if (u_nickName == null || u_nickName.equals("")) {
                u_nickName = "学堂学员";
            }
            replayLoginInfo.setViewerName(u_nickName);
            replayLoginInfo.setRoomId(room_id);
            replayLoginInfo.setViewerToken(viewerToken);
            DWLiveReplay.getInstance().setLoginParams(playBackListener, replayLoginInfo);
            DWLiveReplay.getInstance().startLogin();
        }
    }

    public void planPlayBack(Context context, DWLiveReplayListener dwLiveReplayListener, IjkMediaPlayer ijkMediaPlayer, DocView docView) {
        DWLiveReplay.getInstance().setReplayParams(dwLiveReplayListener, context, ijkMediaPlayer, docView);
    }

    public void startPlayBack(Surface surface) {
        DWLiveReplay.getInstance().start(surface);
    }

    public void stopPlayBack() {
        DWLiveReplay.getInstance().stop();
    }

    public void onDestroyPlayBack(){
        DWLiveReplay.getInstance().onDestroy();
    }

}
