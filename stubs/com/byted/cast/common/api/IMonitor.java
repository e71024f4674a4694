// Stand-in for the cast SDK's monitor hook (com.byted.cast.common.api.IMonitor): the app receives the
// SDK's analytics events here.
package com.byted.cast.common.api;

import org.json.JSONObject;

public interface IMonitor {
    void onAppLogEvent(String event, JSONObject params);
}
