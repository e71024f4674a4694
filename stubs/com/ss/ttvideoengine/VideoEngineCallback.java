// Stand-in for the device video engine's callback interface (com.ss.ttvideoengine, not served by any
// registry). Written from the calls of the app's player layer; every callback is optional.
package com.ss.ttvideoengine;

import android.view.Surface;

import com.ss.texturerender.VideoSurface;
import com.ss.ttvideoengine.model.PlayerStateInfo;
import com.ss.ttvideoengine.utils.Error;

import java.util.Map;

public interface VideoEngineCallback {
    default void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {}
    default void onPlaybackStateChanged(TTVideoEngine engine, int playbackState, PlayerStateInfo info) {
        onPlaybackStateChanged(engine, playbackState);
    }
    default void onLoadStateChanged(TTVideoEngine engine, int loadState) {}
    default void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {}
    default void onBufferingUpdate(TTVideoEngine engine, int percent) {}
    default void onPrepare(TTVideoEngine engine) {}
    default void onPrepared(TTVideoEngine engine) {}
    default void onRenderStart(TTVideoEngine engine) {}
    default void onReadyForDisplay(TTVideoEngine engine) {}
    default void onStreamChanged(TTVideoEngine engine, int type) {}
    default void onCompletion(TTVideoEngine engine) {}
    default void onError(Error error) {}
    default void onVideoStatusException(int status) {}
    default void onABRPredictBitrate(int mediaType, int bitrate) {}
    default void onSARChanged(int num, int den) {}
    default void onBufferStart(int reason, int afterFirstFrame, int action) {}
    default void onBufferEnd(int code) {}
    default void onVideoURLRouteFailed(Error error, String url) {}
    default void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {}
    default void onFrameDraw(int frameCount, Map map) {}
    default void onInfoIdChanged(int infoId) {}
    default void onAVBadInterlaced(Map map) {}
    default void onFrameAboutToBeRendered(TTVideoEngine engine, int type, long pts, long wallClockTime, Map<Integer, String> frameData) {}
    default String getEncryptedLocalTime() { return null; }
    default int onSetSurface(TTVideoEngine engine, VideoSurface videoSurface, Surface surface) { return 0; }
    default void onVideoSecondFrame(TTVideoEngine engine) {}
    default void onFirstAVSyncFrame(TTVideoEngine engine) {}
    default void onRefreshSurface(TTVideoEngine engine) {}
}
