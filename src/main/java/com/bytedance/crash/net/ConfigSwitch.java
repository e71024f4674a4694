package com.bytedance.crash.net;

import org.json.JSONObject;

/**
 * Remote switches of the crash monitor, addressed by a path such as
 * "/monitor/collect/c/native_bin_crash". A path is on when its last key holds true or 1 in the given
 * config (or, for null, in the config last set from the server); a missing switch is off.
 */
public final class ConfigSwitch {
    private static volatile JSONObject remoteConfig;

    private ConfigSwitch() {
    }

    public static void setRemoteConfig(JSONObject config) {
        remoteConfig = config;
    }

    public static boolean isEnabled(JSONObject config, String path) {
        JSONObject node = config != null ? config : remoteConfig;
        if (node == null || path == null) {
            return false;
        }
        String[] parts = path.split("/");
        Object value = null;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].isEmpty()) {
                continue;
            }
            value = node.opt(parts[i]);
            if (value instanceof JSONObject) {
                node = (JSONObject) value;
            } else if (i != parts.length - 1) {
                return false;
            }
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        return "true".equals(value) || "1".equals(value);
    }
}
