/*
 * Defines the callbacks a player raises during playback, from prepare through release. Each is a
 * default method that forwards this and its arguments unchanged to the static of the same name in
 * PlayerEventListener$_CC. Those statics are empty, so an event an implementation does not
 * override has no effect, and an override never needs to call the default. Every callback except
 * onLegacyEvent takes the source id as its first argument.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.aweme.player.sdk.api.OnPreRenderListener;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.playerkit.model.LegacyEvent;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;

import org.json.JSONObject;

/**
 * Playback callbacks keyed by the source id string. It extends OnPreRenderListener, so one
 * listener also receives the pre-render callbacks. Every method has a no-op default (the
 * bodies in PlayerEventListener$_CC), so an implementation overrides only the events it needs.
 */
public interface PlayerEventListener extends OnPreRenderListener {

    /**
     * Prepared, Ready, FirstFrameDrawn and RenderFirstFrame are separate callbacks, so overriding
     * one does not deliver the others.
     */
    default void onPlayPrepared(String id) {
        PlayerEventListener$_CC.$default$onPlayPrepared(this, id);
    }

    /**
     * mode and speed are passed through as given, with no range check on speed.
     */
    default void onPlaybackSpeedChanged(String id, int mode, float speed) {
        PlayerEventListener$_CC.$default$onPlaybackSpeedChanged(this, id, mode, speed);
    }

    default void onResolutionChanged(String id, int width, int height) {
        PlayerEventListener$_CC.$default$onResolutionChanged(this, id, width, height);
    }

    /**
     * Carries only the position; onProgressUpdate also carries the buffered position.
     */
    default void onPositionChanged(String id, long position) {
        PlayerEventListener$_CC.$default$onPositionChanged(this, id, position);
    }

    /**
     * percent is forwarded unchecked, so values outside 0..100 are not rejected here.
     */
    default void onBufferingUpdate(String id, long position, int percent) {
        PlayerEventListener$_CC.$default$onBufferingUpdate(this, id, position, percent);
    }

    default void onProgressUpdate(String id, long position, long bufferedPosition) {
        PlayerEventListener$_CC.$default$onProgressUpdate(this, id, position, bufferedPosition);
    }

    /**
     * The PlayerResolution and the int newResolution are forwarded together, and neither is
     * compared with the other here.
     */
    default void onSourceChanged(String id, PlayerResolution resolution, int newResolution) {
        PlayerEventListener$_CC.$default$onSourceChanged(this, id, resolution, newResolution);
    }

    /**
     * Takes a PlayError like onPlayFailed; at this level the two differ only by name.
     */
    default void onPlayInfo(String id, PlayError playError) {
        PlayerEventListener$_CC.$default$onPlayInfo(this, id, playError);
    }

    default void onExtraInfo(String id, JSONObject jsonObject) {
        PlayerEventListener$_CC.$default$onExtraInfo(this, id, jsonObject);
    }

    /**
     * onLoadingChanged and onBufferingChanged each carry one boolean and are raised separately.
     */
    default void onLoadingChanged(String id, boolean isLoading) {
        PlayerEventListener$_CC.$default$onLoadingChanged(this, id, isLoading);
    }

    default void onPlayPaused(String id) {
        PlayerEventListener$_CC.$default$onPlayPaused(this, id);
    }

    default void onMuteChanged(String id, boolean isMuted) {
        PlayerEventListener$_CC.$default$onMuteChanged(this, id, isMuted);
    }

    default void onPlayResumed(String id) {
        PlayerEventListener$_CC.$default$onPlayResumed(this, id);
    }

    default void onBufferingChanged(String id, boolean isBuffering) {
        PlayerEventListener$_CC.$default$onBufferingChanged(this, id, isBuffering);
    }

    default void onPlayStopped(String id) {
        PlayerEventListener$_CC.$default$onPlayStopped(this, id);
    }

    /**
     * isSeeking is a single flag, and this interface has no separate seek-complete callback.
     */
    default void onSeekChanged(String id, boolean isSeeking) {
        PlayerEventListener$_CC.$default$onSeekChanged(this, id, isSeeking);
    }

    default void onPlayReleased(String id) {
        PlayerEventListener$_CC.$default$onPlayReleased(this, id);
    }

    default void onPlayLooped(String id) {
        PlayerEventListener$_CC.$default$onPlayLooped(this, id);
    }

    default void onPlayRetry(String id) {
        PlayerEventListener$_CC.$default$onPlayRetry(this, id);
    }

    default void onPlayReady(String id) {
        PlayerEventListener$_CC.$default$onPlayReady(this, id);
    }

    default void onFirstFrameDrawn(String id) {
        PlayerEventListener$_CC.$default$onFirstFrameDrawn(this, id);
    }

    default void onPlayCompleted(String id) {
        PlayerEventListener$_CC.$default$onPlayCompleted(this, id);
    }

    default void onPlayFailed(String id, PlayError playError) {
        PlayerEventListener$_CC.$default$onPlayFailed(this, id, playError);
    }

    /**
     * The only callback with no id argument. It is deprecated both here and in
     * PlayerEventListener$_CC.
     */
    @Deprecated
    default void onLegacyEvent(LegacyEvent event) {
        PlayerEventListener$_CC.$default$onLegacyEvent(this, event);
    }

    /**
     * Unlike onFirstFrameDrawn, this also passes a PlayerFirstFrameInfo.
     */
    default void onRenderFirstFrame(String id, PlayerFirstFrameInfo firstFrameInfo) {
        PlayerEventListener$_CC.$default$onRenderFirstFrame(this, id, firstFrameInfo);
    }
}
