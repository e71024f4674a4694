// Stand-in for the maker's APM (performance monitoring) SDK's event entry point, which no registry
// serves. The monitoring server can't be had: events are written to the log only.
package com.bytedance.apm;

import android.util.Log;
import org.json.JSONObject;

public final class ApmMonitor {
    private static final String TAG = "ApmMonitor";

    private ApmMonitor() {}

    public static void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.d(TAG, event + " category=" + category + " metric=" + metric + " extra=" + extra);
    }

    public static void monitorEvent(String event, JSONObject data) {
        Log.d(TAG, event + " " + data);
    }

    public static void report(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        monitorEvent(event, category, metric, extra);
    }

    public static void recordEvent(String event, JSONObject data) {
        monitorEvent(event, data);
    }
}
