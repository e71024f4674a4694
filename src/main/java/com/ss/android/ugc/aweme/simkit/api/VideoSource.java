/*
 * Describes one video to play. The id and the stream list are required. Start time, tag, fallback
 * streams, play info, legacy config, options, track infos, cover URL and cache key all have
 * defaults of 0 or null.
 */
package com.ss.android.ugc.aweme.simkit.api;

import java.util.HashMap;
import java.util.List;

public interface VideoSource {

    String getId();

    default long getStartTime() {
        return 0;
    }

    default String getTag() {
        return null;
    }

    /**
     * The only required stream list; getFallbackStreams defaults to null.
     */
    List<PlaySource> getStreams();

    /**
     * Null by default rather than an empty list, so a caller looking for fallbacks has to check
     * for null.
     */
    default List<PlaySource> getFallbackStreams() {
        return null;
    }

    default PlayInfo getPlayInfo() {
        return null;
    }

    /**
     * Deprecated. It returns null unless an implementation supplies a SimPlayerConfig.
     */
    @Deprecated
    default SimPlayerConfig getLegacyConfig() {
        return null;
    }

    default HashMap<String, Object> getOptions() {
        return null;
    }

    /**
     * Same element type as PlayInfo.getTrackList, Gson JsonObject, but null by default.
     */
    default List<com.google.gson.JsonObject> getTrackInfos() {
        return null;
    }

    default String getCoverUrl() {
        return null;
    }

    default String getCacheKey() {
        return null;
    }
}
