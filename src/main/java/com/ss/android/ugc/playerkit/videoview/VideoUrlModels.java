package com.ss.android.ugc.playerkit.videoview;

import android.text.TextUtils;
import android.util.LruCache;

import com.ss.android.ugc.aweme.feed.model.VideoUrlModel;

/**
 * The play addresses handed to the player lately, by source id (PlayRequestConverter registers
 * each one it converts), so a URL hook that only gets the video id can find the address again.
 * Holds the last 50.
 */
public final class VideoUrlModels {
    private static final LruCache<String, VideoUrlModel> MODELS = new LruCache<>(50);

    private VideoUrlModels() {
    }

    public static void register(VideoUrlModel model) {
        if (model != null && !TextUtils.isEmpty(model.sourceId)) {
            MODELS.put(model.sourceId, model);
        }
    }

    /** The address registered under videoId; null when none is. */
    public static VideoUrlModel getVideoUrlModel(String videoId) {
        return TextUtils.isEmpty(videoId) ? null : MODELS.get(videoId);
    }
}
