package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Told of a player's main state changes; every callback is optional.
 */
public interface PlayerListener {
    default void onPrepared(String id) {
    }

    default void onStarted(String id) {
    }

    default void onCompleted(String id) {
    }

    default void onError(String id, int code) {
    }
}
