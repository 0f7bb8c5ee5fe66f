// Stand-in for a CC (bokecc) replay document page (the replay stand-in has none to give).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayPageInfo {
}
