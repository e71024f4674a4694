package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Timing figures of one playback, in ms (counts for the *Count fields), from the engine's metrics.
 */
public class PlayerStats {
    public long prepareTime;
    public long firstFrameTime;
    public long bufferTime;
    public long bufferCount;
    public long playTime;
    public long seekTime;
    public long stallCount;
    public long totalTime;
}
