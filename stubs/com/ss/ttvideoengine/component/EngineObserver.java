// Stand-in for the device video engine's life-cycle observer interface (com.ss.ttvideoengine, not
// served), with the callbacks the app's observer manager forwards.
package com.ss.ttvideoengine.component;

import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.utils.Error;

import java.util.Map;

public interface EngineObserver {
    void onEngineInit(Map<String, Object> params);
    void onMediaPlayerCreated(MediaPlayer player);
    void onReleaseMediaPlayer(MediaPlayer player);
    void onPrepareToPlayEnd();
    void onPlay(boolean playing);
    void onRenderStart();
    void onReadyForDisplay();
    void onBeforeSeek(int pos);
    void onAfterSeek(int pos);
    void onSeekComplete(boolean complete);
    void onReceivedError(Error error);
    void onNotifyError(Error error);
    void onPlayInternalStart(String source, Map<String, String> params);
    void onBufferEnd(int resolution);
    void onBufferStart(int resolution, int preload);
    void onStop();
    void onRelease();
    void onShutdownOldSource();
    void onUpdateLogger();
    void onPause();
    void onStop1();
    void onStop2();
    void onStreamChanged(int type);
    void onReset();
    void onVideoSizeChanged(int width, int height);
}
