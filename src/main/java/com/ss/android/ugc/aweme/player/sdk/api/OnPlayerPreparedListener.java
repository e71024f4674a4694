package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Told once a player has prepared its video.
 */
public interface OnPlayerPreparedListener {
    void onPrepared(String id);
}
