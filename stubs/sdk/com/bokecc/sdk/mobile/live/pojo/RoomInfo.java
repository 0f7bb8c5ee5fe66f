// Stand-in for the CC (bokecc) live SDK's room (the SDK fills it; nothing here makes one).
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
    private String id;

    public String getId() {
        return id;
    }
}
