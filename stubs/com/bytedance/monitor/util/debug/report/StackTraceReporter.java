/*
 * Stub of the maker's monitoring library (not served). Replaces
 * com.bytedance.monitor.util.debug.report.StackTraceReporter: no crash server here, writes to the Android log.
 */
package com.bytedance.monitor.util.debug.report;

import android.util.Log;

public final class StackTraceReporter {
    private StackTraceReporter() {
    }

    public static void report(Throwable t) {
        Log.w("StackTraceReporter", t);
    }

    public static void report(Throwable t, String message) {
        Log.w("StackTraceReporter", message, t);
    }

    public static void report(String message) {
        Log.w("StackTraceReporter", message);
    }
}
