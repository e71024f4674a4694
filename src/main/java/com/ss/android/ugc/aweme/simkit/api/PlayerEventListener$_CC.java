/*
 * Holds the empty static bodies that PlayerEventListener's default methods call, one per callback.
 * Each takes the listener as its first parameter, followed by that callback's own arguments. Each
 * ignores all of them, so nothing here reads state or has side effects.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.playerkit.model.LegacyEvent;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;

import org.json.JSONObject;

public final class PlayerEventListener$_CC {
    /**
     * Deprecated like the interface method it backs. It is the only body that takes a LegacyEvent
     * instead of an id.
     */
    @Deprecated
    public static void $default$onLegacyEvent(PlayerEventListener playerEventListener, LegacyEvent legacyEvent) {
    }

    /**
     * Ignores both arguments. A body added here would change what happens for every listener that
     * does not override onPlayPrepared.
     */
    public static void $default$onPlayPrepared(PlayerEventListener playerEventListener, String id) {
    }

    public static void $default$onPlaybackSpeedChanged(PlayerEventListener playerEventListener, String id, int mode, float speed) {
    }

    public static void $default$onResolutionChanged(PlayerEventListener playerEventListener, String id, int width, int height) {
    }

    public static void $default$onPositionChanged(PlayerEventListener playerEventListener, String id, long position) {
    }

    /**
     * position and percent are ignored, so no range rule is applied to percent here.
     */
    public static void $default$onBufferingUpdate(PlayerEventListener playerEventListener, String id, long position, int percent) {
    }

    /**
     * Takes two longs, the position and the buffered position, and drops both.
     */
    public static void $default$onProgressUpdate(PlayerEventListener playerEventListener, String id, long position, long bufferedPosition) {
    }

    /**
     * playerResolution and newResolution are both ignored; nothing checks that they agree.
     */
    public static void $default$onSourceChanged(PlayerEventListener playerEventListener, String id, PlayerResolution playerResolution, int newResolution) {
    }

    /**
     * Has the same parameter shape as $default$onPlayFailed, and both drop the PlayError.
     */
    public static void $default$onPlayInfo(PlayerEventListener playerEventListener, String id, PlayError playError) {
    }

    public static void $default$onExtraInfo(PlayerEventListener playerEventListener, String id, JSONObject jsonObject) {
    }

    /**
     * $default$onLoadingChanged and $default$onBufferingChanged each take one boolean and are
     * separate no-ops.
     */
    public static void $default$onLoadingChanged(PlayerEventListener playerEventListener, String id, boolean isLoading) {
    }

    public static void $default$onPlayPaused(PlayerEventListener playerEventListener, String id) {
    }

    public static void $default$onMuteChanged(PlayerEventListener playerEventListener, String id, boolean isMuted) {
    }

    public static void $default$onPlayResumed(PlayerEventListener playerEventListener, String id) {
    }

    public static void $default$onBufferingChanged(PlayerEventListener playerEventListener, String id, boolean isBuffering) {
    }

    public static void $default$onPlayStopped(PlayerEventListener playerEventListener, String id) {
    }

    public static void $default$onSeekChanged(PlayerEventListener playerEventListener, String id, boolean isSeeking) {
    }

    public static void $default$onPlayReleased(PlayerEventListener playerEventListener, String id) {
    }

    public static void $default$onPlayLooped(PlayerEventListener playerEventListener, String id) {
    }

    public static void $default$onPlayRetry(PlayerEventListener playerEventListener, String id) {
    }

    public static void $default$onPlayReady(PlayerEventListener playerEventListener, String id) {
    }

    public static void $default$onFirstFrameDrawn(PlayerEventListener playerEventListener, String id) {
    }

    public static void $default$onPlayCompleted(PlayerEventListener playerEventListener, String id) {
    }

    public static void $default$onPlayFailed(PlayerEventListener playerEventListener, String id, PlayError playError) {
    }

    /**
     * Drops the PlayerFirstFrameInfo, just as $default$onFirstFrameDrawn drops its id.
     */
    public static void $default$onRenderFirstFrame(PlayerEventListener playerEventListener, String id, PlayerFirstFrameInfo playerFirstFrameInfo) {
    }
}
