package com.ss.android.ugc.aweme.video.config;

/**
 * Per-player video settings: loop, start muted, the progress report interval, and which playback
 * events are reported (all on by default; isEnabled switches reporting off as a whole).
 */
public class VideoConfig {
    public boolean looping;
    public boolean muted;
    /** How often the player reports its position while playing, in ms. */
    public long progressIntervalMs = 500L;

    public boolean isEnabled() { return true; }

    public boolean isPrepareEnabled() { return true; }

    public boolean isFirstFrameEnabled() { return true; }

    public boolean isPlayingEnabled() { return true; }

    public boolean isPauseEnabled() { return true; }

    public boolean isResumeEnabled() { return true; }

    public boolean isBufferingEnabled() { return true; }

    public boolean isPlayStopEnabled() { return true; }

    public boolean isPlayFailedEnabled() { return true; }
}
