package com.ss.android.ugc.aweme.video.preload;

import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;

/**
 * The preload strategy in force: how much of a gear is cached, and a pause switch the URL pipeline
 * uses while it picks a URL to play.
 */
public class PreloadStrategy {
    private volatile boolean paused;

    public long getCachedSize(BitRate2 gear, boolean dash) {
        return gear == null ? 0L : VideoPreloaderProvider.get().getCachedSize(gear.getUrlKey(), null);
    }

    public void pausePreload() {
        paused = true;
    }

    public void resumePreload() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
