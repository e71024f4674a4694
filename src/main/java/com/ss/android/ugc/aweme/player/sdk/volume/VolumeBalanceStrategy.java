package com.ss.android.ugc.aweme.player.sdk.volume;

/**
 * Chooses the loudness a video should be played at (LUFS) from its group and scene.
 */
public interface VolumeBalanceStrategy {
    float getTargetLoudness(String groupId, String scene);
}
