/*
 * Stub of the maker's stack-trace logging library (not served). Replaces
 * com.bytedance.stacktrace.log.core.util.StackTraceLogger: writes to the Android log.
 */
package com.bytedance.stacktrace.log.core.util;

import android.util.Log;

public final class StackTraceLogger {
    private StackTraceLogger() {
    }

    public static void log(String message) {
        Log.w("StackTraceLogger", message);
    }

    public static void log(Throwable t) {
        Log.w("StackTraceLogger", t);
    }
}
