/*
 * Mutable holder of first-frame facts. The two-argument constructor sets only id and renderTime,
 * leaving the codec, state and tracking fields at 0 or false until they are assigned directly.
 */
package com.ss.android.ugc.playerkit.model;

/**
 * Facts about the first rendered frame of a video.
 */
public class PlayerFirstFrameInfo {
    public String id;
    public long renderTime;
    public int codecType;
    /**
     * A boolean here, while BitrateInfo and PlayBitRate keep bytevc1 as an int.
     */
    public boolean bytevc1;
    public int engineState;
    public int hwDecErrReason;
    public long tid;
    public boolean playerSdkEventTrackingEnabled;

    public PlayerFirstFrameInfo() {
    }

    public PlayerFirstFrameInfo(String id, long renderTime) {
        this.id = id;
        this.renderTime = renderTime;
    }

    public String getId() { return id; }

    public long getTid() { return tid; }

    public boolean isBytevc1() { return bytevc1; }

    public int getCodecType() { return codecType; }

    public int getHwDecErrReason() { return hwDecErrReason; }

    public int getEngineState() { return engineState; }

    public boolean isPlayerSdkEventTrackingEnabled() { return playerSdkEventTrackingEnabled; }
}
