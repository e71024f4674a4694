// Stand-in for the maker's APM exception reporter (com.bytedance.apm.ensure), which no registry
// serves: a caught, non-fatal exception is written to the log with the caller's message.
package com.bytedance.apm.ensure.report.api;

import android.util.Log;

public final class ExceptionReporter {

    private static final String TAG = "ExceptionReporter";

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
