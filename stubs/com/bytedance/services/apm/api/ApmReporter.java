/*
 * Stub of the maker's APM service API (not served). Replaces com.bytedance.services.apm.api.ApmReporter:
 * no APM server here, writes to the Android log.
 */
package com.bytedance.services.apm.api;

import android.util.Log;

public final class ApmReporter {
    private ApmReporter() {
    }

    public static void report(Throwable t, String message) {
        Log.w("ApmReporter", message, t);
    }
}
