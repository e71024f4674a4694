// Stand-in for the device video engine's playback state detail (com.ss.ttvideoengine, not served).
package com.ss.ttvideoengine.model;

public class PlayerStateInfo {
    public int reason;

    public PlayerStateInfo() {}

    public PlayerStateInfo(int reason) {
        this.reason = reason;
    }
}
