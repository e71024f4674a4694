/*
 * Holds a video's H.264 and H.265 play requests side by side; either may be null, and the
 * no-argument constructor leaves both null until set.
 */
package com.ss.android.ugc.playerkit.simapicommon.model;

/**
 * A video's two play addresses: H.264 and H.265 (bytevc1).
 */
public class SimVideo {
    private PlayRequest playAddrH264;
    private PlayRequest playAddrBytevc1;

    public SimVideo() {
    }

    public SimVideo(PlayRequest playAddrH264, PlayRequest playAddrBytevc1) {
        this.playAddrH264 = playAddrH264;
        this.playAddrBytevc1 = playAddrBytevc1;
    }

    public PlayRequest getPlayAddrH264() { return playAddrH264; }

    public void setPlayAddrH264(PlayRequest playAddrH264) { this.playAddrH264 = playAddrH264; }

    public PlayRequest getPlayAddrBytevc1() { return playAddrBytevc1; }

    public void setPlayAddrBytevc1(PlayRequest playAddrBytevc1) { this.playAddrBytevc1 = playAddrBytevc1; }
}
