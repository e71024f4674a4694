// Stand-in for the cast SDK's event tracker (com.byted.cast.common.TeaEventTrack): hands each event
// with its parameters to the IMonitor the app set on its Config (the app logs them as analytics).
package com.byted.cast.common;

import com.byted.cast.common.api.IMonitor;

import org.json.JSONObject;

import java.util.Map;

public final class TeaEventTrack {
    public static final String BYTECASTSDK_INDICATOR_AUTH = "bytecastsdk_indicator_auth";
    public static final String BYTECASTSDK_INDICATOR_AUTH_TIME = "bytecastsdk_indicator_auth_time";
    public static final String BYTECASTSDK_INDICATOR_START_SERVER_ERROR = "bytecastsdk_indicator_start_server_error";

    private static final TeaEventTrack INSTANCE = new TeaEventTrack();

    /** false on a receiver (sink), true on a sender. */
    public boolean isSource = true;
    private volatile IMonitor monitor;

    public static TeaEventTrack getInstance() {
        return INSTANCE;
    }

    public void setMonitor(IMonitor monitor) {
        this.monitor = monitor;
    }

    public void trackSinkEvent(String event, Map<String, String> params) {
        JSONObject json = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception ignored) {
        }
        post(event, json);
    }

    public void trackSinkStartServer(String protocol, String state, Long startTime) {
        send("bytecastsdk_indicator_start_server", "protocol", protocol, "state", state,
                "cast_duration", startTime == null ? null : String.valueOf(System.currentTimeMillis() - startTime));
    }

    public void trackSinkReceiverPush(String protocol, String connectId) {
        send("bytecastsdk_indicator_receiver_push", "protocol", protocol, "connect_id", connectId);
    }

    public void trackCastCryptoEvent(String action, String result, String content, int errCode, String errMsg) {
        send(action, "result", result, "content", content, "err_code", String.valueOf(errCode), "err_msg", errMsg);
    }

    /** Sends an event with alternating key/value pairs; null values are left out. */
    void send(String event, String... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null) {
                    json.put(keyValues[i], keyValues[i + 1]);
                }
            }
        } catch (Exception ignored) {
        }
        post(event, json);
    }

    private void post(String event, JSONObject params) {
        IMonitor current = monitor;
        if (current != null) {
            try {
                params.put("is_source", isSource);
            } catch (Exception ignored) {
            }
            current.onAppLogEvent(event, params);
        }
    }
}
