// Stand-in for the CC (bokecc) replay login parameters (the replay stand-in logs in without them).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayLoginInfo {

    public void setUserId(String userId) {
    }

    public void setLiveId(String liveId) {
    }

    public void setRoomId(String roomId) {
    }

    public void setViewerName(String viewerName) {
    }

    public void setViewerToken(String viewerToken) {
    }
}
