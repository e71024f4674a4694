// Stub: replaces the analytics SDK's v3 event entry (com.ss.android.common.lib.AppLogNewUtils, not
// served by any registry): hands the event to the AppLog replacement, which records it.
package com.ss.android.common.lib;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public final class AppLogNewUtils {
    private AppLogNewUtils() {
    }

    public static void onEventV3(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }
}
