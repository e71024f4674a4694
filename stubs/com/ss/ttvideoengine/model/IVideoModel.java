// Stand-in for the device video engine's video model interface (com.ss.ttvideoengine, not served).
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.List;

public interface IVideoModel {
    String getVideoRefStr(int key);

    int getVideoRefInt(int key);

    default long getVideoRefLong(int key) {
        return getVideoRefInt(key);
    }

    default boolean getVideoRefBool(int key) {
        return getVideoRefInt(key) != 0;
    }

    List<VideoInfo> getVideoInfoList();

    /** The stream of the given gear, or null when the model has none. */
    VideoInfo getVideoInfo(Resolution resolution);

    boolean hasFormat(int format);

    /** Returns the gear the model would play for the wished one (the best one not above it). */
    Resolution setUpResolution(Resolution resolution);

    /** Takes the definition-name to gear map a source configures; the stand-in's gears are fixed. */
    default void setUpResolution(java.util.Map<String, Resolution> resolutionMap) {
    }
}
