package com.ss.android.ugc.aweme.video.simplayer;

/**
 * The simplified player as the video layer builds it (BasePlayBuilder): a simkit player with its
 * settings and the provider of its current source.
 */
public interface SimPlayer extends com.ss.android.ugc.aweme.simkit.api.SimPlayer {
    /**
     * Listeners told about the playback as the UI sees it (first frame, stop; see
     * UIPlayListenerDispatcher). Unless overridden, the listener is dropped.
     */
    default void addUIPlayListener(com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener listener) {
    }

    default void removeUIPlayListener(com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener listener) {
    }

    /** What the player holds now: the request it plays and its cover; null when it holds nothing. */
    default PlayEntity getEntity() {
        return null;
    }

    /** The player's life state; unless overridden, a player that holds nothing counts as released. */
    default PlayStatus getStatus() {
        return () -> getEntity() == null;
    }

    /** One playback the player holds. */
    interface PlayEntity {
        /** The request it was started with. */
        PlayRequest getRequest();

        /** Drops the cover the entity shows until its first frame. */
        void resetCover();

        /** Shows the entity's cover again (in its player view). */
        void attachCover();
    }

    interface PlayRequest {
        /** The id of the video played (the cover controllers' videoId). */
        String getSourceId();
    }

    interface PlayStatus {
        boolean isReleased();
    }

    interface PlayerSettings {
        boolean isEnabled();

        int getPriority();
    }

    interface SourceProvider {
        /** The source being played under a play id, or null. */
        com.ss.android.ugc.aweme.simkit.api.VideoSource getSourceInfo(String playId);
    }
}
