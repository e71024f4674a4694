package com.ss.android.ugc.aweme.video.simplayer;

/**
 * The simplified player as the video layer builds it (BasePlayBuilder): a simkit player with its
 * settings and the provider of its current source.
 */
public interface SimPlayer extends com.ss.android.ugc.aweme.simkit.api.SimPlayer {
    interface PlayerSettings {
        boolean isEnabled();

        int getPriority();
    }

    interface SourceProvider {
        /** The source being played under a play id, or null. */
        com.ss.android.ugc.aweme.simkit.api.VideoSource getSourceInfo(String playId);
    }
}
