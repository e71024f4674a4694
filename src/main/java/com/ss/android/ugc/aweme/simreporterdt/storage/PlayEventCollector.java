/*
 * Contract for collecting play events per session and handing sessions to a reader. Every default
 * does nothing or returns an empty map, false or 0, so only an implementation such as
 * SessionEventManager keeps events.
 */
package com.ss.android.ugc.aweme.simreporterdt.storage;

import java.util.HashMap;

public interface PlayEventCollector {

    enum PlayEventType {
        VIDEO_REQUEST,                          // 请求
        VIDEO_PLAY_QUALITY,                     // 播放各项里程碑
        VIDEO_REQUEST_RESPONSE,                 // 请求response
    }

    default HashMap<String, String> readSession(String sessionID) {
        return new HashMap<>();
    }

    default HashMap<String, String> readNext() {
        return new HashMap<>();
    }

    default Boolean hasEvent(String sessionID, PlayEventType eventName) {
        return false;
    }

    default void recordEvent(PlayEventType eventName, String sessionID, String jsonStr) {
    }

    default int pendingCount() {
        return 0;
    }

    default void flushPending() {

    }

    default void enqueueAll() {

    }
}
