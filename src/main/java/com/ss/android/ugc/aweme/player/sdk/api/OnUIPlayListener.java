/*
 * Callback contract reporting one video's playback events, from prepare and first frame through
 * progress, buffering, seeks, loops and completion to stop, release and failure, mostly keyed by a
 * video id string. Every method has an empty default body, so implementers override only what they
 * need, and no overload forwards to another: overriding one variant of onPlayStop or onBuffering
 * sees nothing delivered to its siblings. Deprecated overloads mostly drop the video id.
 * getWrapperedListener is the one default that returns a value, null.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import java.util.Map;

import org.json.JSONObject;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.playerkit.model.MaskInfo;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayerInfo;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;

public interface OnUIPlayListener {
    /**
     * One of four onPlayStop overloads, alongside the videoId-only, autoStop and PlayerInfo forms;
     * each is a separate empty hook.
     */
    default void onPlayStop(String videoId, JSONObject statusInfo) {
    }

    default void onVideoSizeChanged(String videoId, int width, int height) {
    }

    default void onVideoBitrateChanged(String videoId, PlayerResolution resolution, int bitrate) {
    }

    default void onPlayerInternalEvent(String videoId, int eventType, JSONObject data) {
    }

    default void onSpeedChanged(String videoId, float speed) {
    }

    /**
     * Deprecated overload without extra info; onPreparePlay(String, PlayerInfo) is its own
     * method and is not forwarded here.
     */
    @Deprecated
    default void onPreparePlay(String videoId) {
    }

    default void onPreparePlay(final String videoId, PlayerInfo extra) {
    }

    /**
     * Separate from onPreparePlay and onPlayPrepared despite the similar names; override each one
     * the caller invokes.
     */
    default void onPlayPrepare(String videoId) {
    }

    default void onLoopPlay(String videoId, int loopCount) {
    }

    default void onPlayStop(String videoId) {
    }

    @Deprecated
    default void onPlayProgressChange(float progress) {
    }

    /**
     * Replaces the deprecated float-only form, passing the watched duration and current position
     * instead of a single progress value.
     */
    default void onPlayProgressChange(String videoId, long watchedDuration, long currentPosition) {
    }

    @Deprecated
    default void onRenderFirstFrame(PlayerFirstFrameInfo firstFrameInfo) {
    }

    /**
     * Keyed replacement for the deprecated onRenderFirstFrame(PlayerFirstFrameInfo); the two are
     * independent hooks.
     */
    default void onRenderFirstFrame(String videoId, PlayerFirstFrameInfo firstFrameInfo) {
    }

    default void onVideoSecondFrame(String videoId) {
    }

    default void onPlayPause(String videoId) {
    }

    default void onPlayCompleted(String videoId) {
    }

    /**
     * Adds the loop count to onPlayCompleted(String); both overloads are separate empty hooks.
     */
    default void onPlayCompleted(String videoId, int loopCount) {
    }

    default void onPlayCompletedFirstTime(String videoId) {
    }

    default void onPlayCompletedFirstTime(String videoId, PlayerInfo extra) {
    }

    default void onCompleteLoaded(String videoId, boolean loaded) {
    }

    default void onPlayRelease(String videoId) {
    }

    default void onPlayPrepared(String videoId) {
    }

    @Deprecated
    default void onRenderReady(PlayerInfo extra) {
    }

    default void onPlaying(String videoId) {
    }

    default void onResumePlay(String videoId) {
    }

    default void onResumePlay(String videoId, PlayerInfo extra) {
    }

    default void onPlaying(String videoId, PlayerInfo extra) {
    }

    default void onPausePlay(String videoId) {
    }

    default void onPausePlay(String videoId, PlayerInfo extra) {
    }

    default void onMaskInfoCallback(String videoId, MaskInfo maskInfo) {
    }

    @Deprecated
    default void onBuffering(boolean isBuffering) {
    }

    default void onBufferedTimeMs(String videoId, long bufferedTime) {
    }

    default void onBufferedPercent(String videoId, long bufferedTime, int percent) {
    }

    /**
     * Three onBuffering forms exist: the deprecated boolean-only one, this one, and one that adds
     * PlayerInfo.
     */
    default void onBuffering(String videoId, boolean isBuffering) {
    }

    default void onBuffering(String videoId, boolean isBuffering, PlayerInfo extra) {
    }

    default void onPlayStop(String videoId, boolean autoStop) {
    }

    default void onSeekStart(String videoId, int reason, float specProgress) {
    }

    default void onSeekEnd(String videoId, boolean newSeek) {
    }

    /**
     * Unlike most hooks here it takes an int index instead of a video id string.
     */
    default void onFrameAboutToBeRendered(int videoIndex, long position, long videoWidth, Map<Integer, String> videoHeight) {
    }

    default void onDecoderBuffering(String videoId, boolean start) {
    }

    default void onDecoderBuffering(String videoId, boolean start, PlayerInfo extra) {
    }

    /**
     * onPlayFailed also has a deprecated error-only form and a PlayerInfo form; override whichever
     * variant the caller invokes.
     */
    default void onPlayFailed(String videoId, PlayError error) {
    }

    default void onRetryOnError(String videoId, PlayError error) {
    }

    @Deprecated
    default void onPlayFailed(PlayError error) {
    }

    @Deprecated
    default void onRetryOnError(PlayError error) {
    }

    @Deprecated
    default void onDecoderBuffering(boolean start) {
    }

    /**
     * Kept apart from onRenderFirstFrame, so overriding one does not receive calls made to the
     * other.
     */
    default void onLiveRenderFirstFrame(String vid, PlayerFirstFrameInfo firstFrameInfo) {
    }

    @Deprecated
    default void onRenderFirstFrameFromResume(String vid) {
    }

    /**
     * Returns null unless overridden; a null result means there is no wrapped listener to reach.
     */
    default OnUIPlayListener getWrapperedListener() {
        return null;
    }

    default void onPlayFailed(String vid, PlayError playerError, PlayerInfo extra) {
    }

    default void onPlayStop(String vid, JSONObject statusInfo, PlayerInfo extra) {
    }

    default void onPreRenderSessionMissed(String vid) {
    }
}
