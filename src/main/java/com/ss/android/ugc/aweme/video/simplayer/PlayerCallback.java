package com.ss.android.ugc.aweme.video.simplayer;

/**
 * Told by a simplified player wrapper when it has asked the player to pause or resume.
 */
public interface PlayerCallback {
    default void onPlaybackPaused() {
    }

    default void onPlaybackResumed() {
    }
}
