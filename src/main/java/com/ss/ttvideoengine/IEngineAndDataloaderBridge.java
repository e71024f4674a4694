/*
 * Declares the data-loader operations the engine calls through, so engine code depends on this
 * contract rather than on the loader class; EngineAndDataloaderLinkedBridge implements every
 * method by forwarding it to DataLoaderHelper.getDataLoader().
 */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoInfo;

import org.json.JSONObject;

public interface IEngineAndDataloaderBridge {
    int getIntValue(int playerTag);
    String getStringValue(int playerTag);
    String getPreloadTraceId(String vid);
    void resetPreloadTraceId(String vid);
    String getPlayLog(String vid);
    void setPlayInfoOnlyForPreload(int playerTag, String vid, String size, long flagOled);
    void setPlayInfo(int playerTag, String vid, String size, long flagOled);
    void clearNetinfoCache();
    void setIntValue(int playerTag, int value);
    void setCacheInfoLists(String[] cacheNotifyInfoUrls, long[] cacheNotifyInfoSizes);
    boolean isRunning();
    void setTestSpeedListener(TestSpeedListener testSpeedListener);

    /**
     * The linked implementation forwards these thirteen parameters positionally, so any change to
     * their order must be matched there and in the loader call.
     */
    String _proxyUrl(String videoId, String avSecret, long key, String[] proxyServer, Resolution resolution, String playSessionId, VideoInfo videoInfo, String vodToken, String bulletChat, boolean barrage, boolean preload, String tag, long sd);
    String _getProxyUrl(String playSessionId);

    boolean isNotifyNetworkErrorCodes(int code);
    int getMdlInvalidCode();
    /**
     * In the linked implementation addEngine and removeEngine reach the loader's _addEngine and
     * _removeEngine, each with the listener and session id together.
     */
    void addEngine(CacheEndListener e, String sessionId);
    void removeEngine(CacheEndListener e, String sessionId);
    void _removePlayTask(String playSessionId);
    long getLongValue(int playerTag);

    void updateCurrentNetStatus();
    void checkLoaderType(int codeToType);
    void updateDnsInfo(JSONObject hostsJson, long sharpToken);
    boolean isNeedPlayInfo();

    /**
     * Paired with getMdlInitializeErrorString, which returns the loader's text for the same
     * initialization.
     */
    int getMdlInitializeState();
    String getMdlInitializeErrorString();

    void setProtocolRegister(boolean register);
    boolean isProtocolRegister();

    String notifyPlayStop(String id, int code);

}
