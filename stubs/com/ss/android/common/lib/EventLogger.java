// Stub: replaces the analytics SDK's old-form event entry (com.ss.android.common.lib.EventLogger,
// not served by any registry): hands a category/tag event to the AppLog replacement, which records it.
package com.ss.android.common.lib;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

public final class EventLogger {
    private EventLogger() {
    }

    /** Logs the event [tag] of [category] (no label, value or extra data). */
    public static void onEvent(Context context, String category, String tag) {
        AppLog.onEvent(context, category, tag, null, 0L, 0L, null);
    }
}
