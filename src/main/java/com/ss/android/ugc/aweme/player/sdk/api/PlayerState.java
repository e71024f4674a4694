package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * A snapshot of what the engine reports about the playing video (VideoMetricsListener fills it).
 */
public class PlayerState {
    public int playState;
    public int width;
    public int height;
    public long position;
    public int bufferedPercent;
    public int volume;
    public int fps;
    public int bitrate;
    public int errorCode;
    public int retryCount;
    public String sessionId;
    public boolean muted;
    public PlayerStats stats;
    /** The engine's video model of the video, as a source. */
    public VideoSource codec;
}
