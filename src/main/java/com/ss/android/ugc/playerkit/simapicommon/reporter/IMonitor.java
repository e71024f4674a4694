package com.ss.android.ugc.playerkit.simapicommon.reporter;

/**
 * Where the player layer sends its performance monitor records. Every record is optional.
 */
public interface IMonitor {
    default void monitorStatus(String serviceName, int status, org.json.JSONObject extra) {
    }
}
