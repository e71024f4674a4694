package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Hook of a playback config: told before the player starts and after it stops.
 */
public interface PlayerCallback {
    default void onBeforePlay(String id) {
    }

    default void onAfterStop(String id) {
    }
}
