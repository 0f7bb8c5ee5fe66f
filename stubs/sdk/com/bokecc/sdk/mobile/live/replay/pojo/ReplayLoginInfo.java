// Stand-in for the CC (bokecc) replay login parameters.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayLoginInfo {
    private String userId;
    private String liveId;
    private String roomId;
    private String viewerName;
    private String viewerToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }
}
