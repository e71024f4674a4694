package com.bytedance.crash.ensure;

import com.bytedance.crash.log.NpthLog;

/**
 * Reports failures of the crash monitor itself; they are logged, never thrown.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable thr) {
        NpthLog.error("NPTH_ENSURE", thr);
    }
}
