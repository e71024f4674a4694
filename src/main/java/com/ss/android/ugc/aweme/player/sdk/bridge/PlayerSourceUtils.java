/*
 * Extracts the engine VideoModel held by a VideoSource, returning null when the source or its
 * model is missing.
 */
package com.ss.android.ugc.aweme.player.sdk.bridge;

import com.ss.android.ugc.aweme.player.sdk.model.VideoSource;
import com.ss.ttvideoengine.model.VideoModel;

public final class PlayerSourceUtils {
    public static VideoModel getVideoModel(VideoSource source) {
        if (source != null && source.getModel() != null) {
            return (VideoModel) source.getModel();
        }

        return null;
    }
}
