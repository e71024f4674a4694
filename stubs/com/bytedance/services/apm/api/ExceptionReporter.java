/*
 * Stub of the maker's APM service API (not served). Replaces com.bytedance.services.apm.api.ExceptionReporter:
 * no APM server here, writes to the Android log.
 */
package com.bytedance.services.apm.api;

import android.util.Log;

public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable t, String message) {
        Log.w("ExceptionReporter", message, t);
    }

    public static void report(Throwable t) {
        Log.w("ExceptionReporter", t);
    }
}
