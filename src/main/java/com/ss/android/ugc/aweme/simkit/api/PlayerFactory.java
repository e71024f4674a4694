/*
 * Hooks for picking a player type and building a player view for a PlayRequest. The defaults
 * return type 1 and a null view, and release does nothing.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.videoview.model.ProcessedVideo;

import java.util.List;

public interface PlayerFactory {
    /**
     * Empty options type, handed to createPlayerView as its last argument.
     */
    interface CreateOptions {}

    /**
     * The default ignores all nine arguments and returns 1.
     */
    default int getPlayerType(PlayRequest request, String sceneId, boolean isMute, long delay, int flag, String traceId, float playbackSpeed, int sceneType, int preloadReason) {
        return 1;
    }
    /**
     * Returns null by default, so any caller of the default gets no ProcessedVideo.
     */
    default ProcessedVideo createPlayerView(PlayRequest request, List<BitRate2> bitRates, int embedder,
                                            boolean setQualityRatio, final CreateOptions options) {
        return null;
    }

    /**
     * No-op by default; there is nothing for it to free.
     */
    default void release() {

    }
}
