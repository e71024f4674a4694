/*
 * Routes each engine-side request to the data loader, looking the loader up with
 * DataLoaderHelper.getDataLoader() at the moment of every call and forwarding arguments and
 * results unchanged. The class has no fields, so any state or call ordering that matters lives in
 * the loader, not here. Because the lookup is repeated on each call, the next call uses whatever
 * getDataLoader returns at that time, without the bridge being recreated.
 */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoInfo;

import org.json.JSONObject;

/**
 * Having no fields, one instance behaves the same for every caller, and any number of instances
 * are interchangeable.
 */
public class EngineAndDataloaderLinkedBridge implements IEngineAndDataloaderBridge {
    @Override
    public int getIntValue(int key) {
        // The key is passed through as given; what each number selects is decided by the loader,
        // not by this bridge.
        return DataLoaderHelper.getDataLoader().getIntValue(key);
    }

    @Override
    public String getStringValue(int key) {
        return DataLoaderHelper.getDataLoader().getStringValue(key);
    }

    @Override
    public String getPreloadTraceId(String vid) {
        return DataLoaderHelper.getDataLoader().getPreloadTraceId(vid);
    }

    @Override
    public void resetPreloadTraceId(String vid) {
        DataLoaderHelper.getDataLoader().resetPreloadTraceId(vid);
    }

    @Override
    public String getPlayLog(String vid) {
        return DataLoaderHelper.getDataLoader().getPlayLog(vid);
    }

    @Override
    public void setPlayInfoOnlyForPreload(int playerTag, String vid, String size, long flagOled) {
        // Has the same four arguments as setPlayInfo below but reaches a different loader method,
        // so the two are not interchangeable at call sites.
        DataLoaderHelper.getDataLoader().setPlayInfoOnlyForPreload(playerTag, vid, size, flagOled);
    }

    @Override
    public void setPlayInfo(int playerTag, String vid, String size, long flagOled) {
        DataLoaderHelper.getDataLoader().setPlayInfo(playerTag, vid, size, flagOled);
    }

    @Override
    public void clearNetinfoCache() {
        DataLoaderHelper.getDataLoader().clearNetinfoCache();
    }

    @Override
    public void setIntValue(int key, int value) {
        // Write counterpart of getIntValue, using the same integer key space in the loader.
        DataLoaderHelper.getDataLoader().setIntValue(key, value);
    }

    @Override
    public void setCacheInfoLists(String[] cacheNotifyInfoUrls, long[] cacheNotifyInfoSizes) {
        // The two arrays are handed over as-is, with no length check here, so any pairing of URLs
        // with sizes is left to the loader.
        DataLoaderHelper.getDataLoader().setCacheInfoLists(cacheNotifyInfoUrls, cacheNotifyInfoSizes);
    }

    @Override
    public boolean isRunning() {
        return DataLoaderHelper.getDataLoader().isRunning();
    }

    @Override
    public void setTestSpeedListener(TestSpeedListener testSpeedListener) {
        DataLoaderHelper.getDataLoader().setTestSpeedListener(testSpeedListener);
    }

    @Override
    public String _proxyUrl(String videoId, String avSecret, long key, String[] proxyServer, Resolution resolution, String playSessionId, VideoInfo videoInfo, String vodToken, String bulletChat, boolean barrage, boolean preload, String tag, long sd) {
        // All thirteen arguments are forwarded positionally; vodToken and bulletChat are adjacent
        // Strings and barrage and preload adjacent booleans, so a reorder on either side would
        // still compile while passing values into the wrong slots.
        return DataLoaderHelper.getDataLoader()._proxyUrl(videoId, avSecret, key, proxyServer, resolution, playSessionId, videoInfo, vodToken, bulletChat, barrage, preload, tag, sd);
    }

    @Override
    public String _getProxyUrl(String playSessionId) {
        // Keyed by a play session id, the same kind of value given to _proxyUrl and
        // _removePlayTask.
        return DataLoaderHelper.getDataLoader()._getProxyUrl(playSessionId);
    }

    @Override
    public boolean isNotifyNetworkErrorCodes(int code) {
        return DataLoaderHelper.getDataLoader().isNotifyNetworkErrorCodes(code);
    }

    @Override
    public int getMdlInvalidCode() {
        return DataLoaderHelper.getDataLoader().getMdlInvalidCode();
    }

    @Override
    public void addEngine(CacheEndListener e, String sessionId) {
        // The public name maps to the loader's underscore-prefixed _addEngine; removeEngine below
        // forwards the same listener and session id pair to _removeEngine.
        DataLoaderHelper.getDataLoader()._addEngine(e, sessionId);
    }

    @Override
    public void removeEngine(CacheEndListener e, String sessionId) {
        DataLoaderHelper.getDataLoader()._removeEngine(e, sessionId);
    }

    @Override
    public void _removePlayTask(String playSessionId) {
        DataLoaderHelper.getDataLoader()._removePlayTask(playSessionId);
    }

    @Override
    public long getLongValue(int playerTag) {
        // The int is passed unchanged as the loader's lookup key, just as in getIntValue.
        return DataLoaderHelper.getDataLoader().getLongValue(playerTag);
    }

    @Override
    public void updateCurrentNetStatus() {
        DataLoaderHelper.getDataLoader().updateCurrentNetStatus();
    }

    @Override
    public void checkLoaderType(int codeToType) {
        DataLoaderHelper.getDataLoader().checkLoaderType(codeToType);
    }

    @Override
    public void updateDnsInfo(JSONObject hostsJson, long sharpToken) {
        // The JSON object and token go straight to the loader; nothing here parses or validates
        // them.
        DataLoaderHelper.getDataLoader().updateDnsInfo(hostsJson, sharpToken);
    }

    @Override
    public boolean isNeedPlayInfo() {
        return DataLoaderHelper.getDataLoader().isNeedPlayInfo();
    }

    @Override
    public int getMdlInitializeState() {
        return DataLoaderHelper.getDataLoader().getMdlInitializeState();
    }

    @Override
    public String getMdlInitializeErrorString() {
        return DataLoaderHelper.getDataLoader().getMdlInitializeErrorString();
    }

    @Override
    public void setProtocolRegister(boolean register) {
        DataLoaderHelper.getDataLoader().setProtocolRegister(register);
    }

    @Override
    public boolean isProtocolRegister() {
        return DataLoaderHelper.getDataLoader().isProtocolRegister();
    }

    @Override
    public String notifyPlayStop(String id, int code) {
        // Returns the loader's string unchanged, including whatever it gives back for an unknown
        // id.
        return DataLoaderHelper.getDataLoader().notifyPlayStop(id, code);
    }
}
