/*
 * Declares the media source contract with a default for every method, so an implementation
 * overrides only what it holds; the is* flags let callers pick a concrete type before casting, as
 * MediaSourceUtils does.
 */
package com.ss.ttvideoengine.mediasource;

import com.ss.ttvideoengine.Resolution;

import java.util.Map;

public interface MediaSource {

    /**
     * An implementation with every default: setters ignore their input, getters return an empty
     * string, Standard or null, and each flag is false.
     */
    MediaSource EMPTY = new MediaSource() {};

    default void prepare() throws PlaybackErrorException {

    }

    default void setVideoId(String videoId) {

    }

    default void setUrl(String url) {

    }

    default void setCurrentResolution(Resolution resolution) {

    }

    default void setCurrentParameter(Map<Integer, String> currentParameter) {

    }

    default String getVideoId() {
        return "";
    }

    default String getUrl() {
        return "";
    }

    default Resolution getCurrentResolution() {
        return Resolution.Standard;
    }

    default Map<Integer, String> getCurrentParameter() {
        return null;
    }

    default boolean isLocalUrl() {
        return false;
    }

    default boolean isDirectUrl() {
        return false;
    }

    default boolean isVideoModel() {
        return false;
    }

    default boolean isVid() {
        return false;
    }
}
