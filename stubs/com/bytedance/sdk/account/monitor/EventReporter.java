// Stub of the account SDK (sign-in service client): its monitor events (name and JSON params);
// here they go to logcat. Replaces com.bytedance.sdk.account.monitor.EventReporter.
package com.bytedance.sdk.account.monitor;

import android.util.Log;

import org.json.JSONObject;

public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String event, JSONObject params) {
        Log.d("AccountMonitor", event + " " + params);
    }
}
