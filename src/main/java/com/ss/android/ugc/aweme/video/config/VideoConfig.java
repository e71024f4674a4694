package com.ss.android.ugc.aweme.video.config;

/**
 * Per-player video settings: loop, start muted, and the progress report interval.
 */
public class VideoConfig {
    public boolean looping;
    public boolean muted;
    /** How often the player reports its position while playing, in ms. */
    public long progressIntervalMs = 500L;
}
