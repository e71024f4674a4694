/*
 * Contract for logging a named event with JSON parameters, optionally with extra log and detail
 * objects.
 */
package com.brivotix.storage;

import org.json.JSONObject;

public interface EventReporter {
    void logEvent(String eventName, JSONObject params);

    void logEventWithDetails(String eventName, JSONObject logParams, JSONObject detailInfo, JSONObject eventParams);
}
