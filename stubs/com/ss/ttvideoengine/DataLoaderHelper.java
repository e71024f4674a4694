// Stand-in for the device video engine's media data loader (MDL, a native caching proxy that no
// registry serves). On this host no loader runs: isRunning() is false, proxy URLs are null (the
// engine then plays the direct URL), data loader URLs are the URL itself, values are kept in maps.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoInfo;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataLoaderHelper {
    private static final DataLoader INSTANCE = new DataLoader();

    private DataLoaderHelper() {}

    public static DataLoader getDataLoader() {
        return INSTANCE;
    }

    public static final class DataLoader {
        private final Map<Integer, Integer> intValues = new ConcurrentHashMap<>();
        private final Map<String, CacheEndListener> engines = new ConcurrentHashMap<>();
        private volatile TestSpeedListener testSpeedListener;
        private volatile boolean protocolRegister;

        public int getIntValue(int key) { Integer v = intValues.get(key); return v == null ? 0 : v; }
        public void setIntValue(int key, int value) { intValues.put(key, value); }
        public long getLongValue(int key) { return getIntValue(key); }
        public String getStringValue(int key) { return null; }
        public String getPreloadTraceId(String vid) { return null; }
        public void resetPreloadTraceId(String vid) {}
        public String getPlayLog(String vid) { return null; }
        public void setPlayInfoOnlyForPreload(int tag, String vid, String size, long flag) {}
        public void setPlayInfo(int tag, String vid, String size, long flag) {}
        public void clearNetinfoCache() {}
        public void setCacheInfoLists(String[] urls, long[] sizes) {}
        public boolean isRunning() { return false; }
        public void setTestSpeedListener(TestSpeedListener l) { testSpeedListener = l; }
        public String _proxyUrl(String videoId, String avSecret, long key, String[] proxyServer, Resolution resolution,
                                String playSessionId, VideoInfo videoInfo, String vodToken, String bulletChat,
                                boolean barrage, boolean preload, String tag, long sd) { return null; }
        public String _getProxyUrl(String playSessionId) { return null; }
        public boolean isNotifyNetworkErrorCodes(int code) { return false; }
        public int getMdlInvalidCode() { return -1; }
        public void _addEngine(CacheEndListener e, String sessionId) { if (e != null && sessionId != null) engines.put(sessionId, e); }
        public void _removeEngine(CacheEndListener e, String sessionId) { if (sessionId != null) engines.remove(sessionId); }
        public void _removePlayTask(String playSessionId) {}
        public void updateCurrentNetStatus() {}
        public void checkLoaderType(int type) {}
        public void updateDnsInfo(JSONObject hosts, long token) {}
        public boolean isNeedPlayInfo() { return false; }
        public int getMdlInitializeState() { return 0; }
        public String getMdlInitializeErrorString() { return "not running"; }
        public void setProtocolRegister(boolean r) { protocolRegister = r; }
        public boolean isProtocolRegister() { return protocolRegister; }
        public String notifyPlayStop(String id, int code) { return null; }

        /** Without a running loader the playable URL is the first source URL. */
        public String getDataLoaderUrl(String key, String rawKey, Object params, String[] urls, Object extra) {
            if (urls != null && urls.length > 0) {
                return urls[0];
            }
            return rawKey != null ? rawKey : key;
        }
    }
}
