// Stand-in for a CC (bokecc) replay broadcast message (the replay stand-in has none to give).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayBroadCastMsg {
}
