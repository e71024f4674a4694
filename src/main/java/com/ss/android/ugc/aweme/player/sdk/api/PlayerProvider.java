/*
 * Creates VideoPlayer instances by PlayerType and starts or cancels preloading for a video id,
 * each call taking a duration, a cache-related flag and an int count.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType;

public interface PlayerProvider {
    void preload(String videoId, long timerDuration, PlayerType type, boolean tryGetPlayerFromCache, int size);

    void cancelPreload(String videoId, long timerDuration, PlayerType type, boolean addToCache, int loopCount);

    VideoPlayer createPlayer(PlayerType type);
}
