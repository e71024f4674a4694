/*
 * Gives typed access to fields of the concrete sources through the plain MediaSource interface.
 * Each helper checks one flag, casts to the matching class and reads the field, or returns null or
 * 0 when the flag is false, so callers need no instanceof checks. Since VidMediaSource extends
 * VideoModelMediaSource and keeps its isVideoModel result, the video-model helpers also work on
 * vid sources.
 */
package com.ss.ttvideoengine.mediasource;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;

import java.util.HashMap;

public class MediaSourceUtils {
    /**
     * Expects a non-null source, since the flag is read before anything else.
     */
    public static IVideoModel getVideoModel(MediaSource mediaSource) {
        if (mediaSource.isVideoModel()) {
            return ((VideoModelMediaSource) mediaSource).getVideoModel();
        }
        return null;
    }

    public static String getFallbackApi(MediaSource mediaSource) {
        if (mediaSource.isVideoModel()) {
            return ((VideoModelMediaSource) mediaSource).getFallbackApi();
        }
        return null;
    }

    public static int getVideoModelVersion(MediaSource mediaSource) {
        if (mediaSource.isVideoModel()) {
            return ((VideoModelMediaSource) mediaSource).getVideoModelVersion();
        }
        return 0;
    }

    public static HashMap<String, Resolution> getResolutionMap(MediaSource mediaSource) {
        if (mediaSource.isVideoModel()) {
            return ((VideoModelMediaSource) mediaSource).getResolutionMap();
        }
        return null;
    }

    public static VideoInfo getCurrentVideoInfo(MediaSource mediaSource) {
        if (mediaSource.isVideoModel()) {
            return ((VideoModelMediaSource) mediaSource).getCurrentVideoInfo();
        }
        return null;
    }

    public static String getKeySeed(MediaSource mediaSource) {
        if (mediaSource.isVideoModel()) {
            return ((VideoModelMediaSource) mediaSource).getKeySeed();
        }
        return null;
    }

    /**
     * Only sources whose isVid is true reach the cast; a VidMediaSource that never had a token or
     * version set returns 0, the unset int field.
     */
    public static int getPlayApiVersion(MediaSource mediaSource) {
        if (mediaSource.isVid()) {
            return ((VidMediaSource) mediaSource).getPlayApiVersion();
        }
        return 0;
    }

    public static String getAuthorization(MediaSource mediaSource) {
        if (mediaSource.isVid()) {
            return ((VidMediaSource) mediaSource).getAuthorization();
        }
        return null;
    }

    public static String[] getOriginalUrls(MediaSource mediaSource) {
        if (mediaSource.isDirectUrl()) {
            return ((DirectUrlMediaSource) mediaSource).getOriginalUrls();
        }
        return null;
    }

    /**
     * Returns the current direct URL, which setUrl may have changed from the one passed at
     * construction.
     */
    public static String getDirectUrl(MediaSource mediaSource) {
        if (mediaSource.isDirectUrl()) {
            return ((DirectUrlMediaSource) mediaSource).getUrl();
        }
        return null;
    }
}
