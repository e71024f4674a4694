package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.aweme.player.sdk.api.OnPreRenderListener;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.playerkit.model.LegacyEvent;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;

import org.json.JSONObject;

/**
 * Playback callbacks keyed by the source id string. It extends OnPreRenderListener, so one
 * listener also receives the pre-render callbacks. Every method is abstract, so an implementation
 * must define all of them.
 */
public interface PlayerEventListener extends OnPreRenderListener {

    void onPlayPrepared(String id);

    void onPlaybackSpeedChanged(String id, int mode, float speed);

    void onResolutionChanged(String id, int width, int height);

    void onPositionChanged(String id, long position);

    void onBufferingUpdate(String id, long position, int percent);

    void onProgressUpdate(String id, long position, long bufferedPosition);

    void onSourceChanged(String id, PlayerResolution resolution, int newResolution);

    void onPlayInfo(String id, PlayError playError);

    void onExtraInfo(String id, JSONObject jsonObject);

    void onLoadingChanged(String id, boolean isLoading);

    void onPlayPaused(String id);

    void onMuteChanged(String id, boolean isMuted);

    void onPlayResumed(String id);

    void onBufferingChanged(String id, boolean isBuffering);

    void onPlayStopped(String id);

    void onSeekChanged(String id, boolean isSeeking);

    void onPlayReleased(String id);

    void onPlayLooped(String id);

    void onPlayRetry(String id);

    void onPlayReady(String id);

    void onFirstFrameDrawn(String id);

    void onPlayCompleted(String id);

    void onPlayFailed(String id, PlayError playError);

    /**
     * The only callback here that takes no id argument.
     */
    @Deprecated
    void onLegacyEvent(LegacyEvent event);

    void onRenderFirstFrame(String id, PlayerFirstFrameInfo firstFrameInfo);
}
