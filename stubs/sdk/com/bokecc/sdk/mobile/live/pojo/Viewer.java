// Stand-in for the CC (bokecc) live SDK's viewer (the SDK fills it; nothing here makes one).
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
    private String id, name, key;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
