// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// the holder of the config service (the monitoring config the hub received last).
package com.bytedance.apm.internal;

import com.bytedance.services.apm.api.IConfigService;

import org.json.JSONObject;

public final class ApmDelegate {
    private static final ApmDelegate INSTANCE = new ApmDelegate();
    private volatile JSONObject config = new JSONObject();

    private final IConfigService configService = new IConfigService() {
        @Override
        public JSONObject getConfig(String key) {
            return config.optJSONObject(key);
        }

        @Override
        public boolean getSwitch(String key) {
            return config.optBoolean(key, false);
        }
    };

    private ApmDelegate() {
    }

    public static ApmDelegate getInstance() {
        return INSTANCE;
    }

    public IConfigService getConfigService() {
        return configService;
    }

    /** Keeps the config the monitoring service sent (or a local one). */
    public void updateConfig(JSONObject json) {
        config = json == null ? new JSONObject() : json;
    }
}
