// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// told when the monitoring config arrives.
package com.bytedance.apm6.consumer.slardar;

import org.json.JSONObject;

public interface IConfigCallback {
    void onConfig(JSONObject json);
}
