/*
 * Receives session start and end with a duration, plus tagged events as a raw Map or a JSONObject;
 * getSessionInfo defaults to null.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import java.util.Map;

import org.json.JSONObject;

public interface PlayerSessionListener {
    default void onSessionEvent(String tag, Map bean) {
    }

    void onSessionStart(long duration);

    void onSessionEnd(long duration);

    default void onSessionEvent(String tag, JSONObject bean) {
    }

    default JSONObject getSessionInfo(String videoId) {
        return null;
    }
}
