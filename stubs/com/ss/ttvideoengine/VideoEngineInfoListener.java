// Stand-in for the device video engine's info listener (com.ss.ttvideoengine, not served).
package com.ss.ttvideoengine;

public interface VideoEngineInfoListener {
    void onVideoEngineInfos(VideoEngineInfos videoEngineInfos);
}
