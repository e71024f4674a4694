/*
 * Supplies one shared ConfigCenter, reachable only through getInstance because the constructor is
 * private.
 */
package com.ss.ttvideoengine.configcenter;

import org.json.JSONObject;

public final class ConfigCenter {

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final void updateVodSettings(String key, final JSONObject settings) {
    }

    /**
     * Loading this class on the first getInstance call creates the instance lazily and
     * thread-safely.
     */
    static final class InstanceHolder {
        private static final ConfigCenter INSTANCE = new ConfigCenter();

        private InstanceHolder() {
        }
    }
}
