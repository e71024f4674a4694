// Stub: reporter of the maker's netx "partner" layer. There is no metrics server: each report is
// written to the log (tag "NetxMetrics") and the last one is kept for checks.
package com.bytedance.frameworks.baselib.netx.partner.metrics;

import android.util.Log;

public final class MetricsReporter {
    private static volatile String lastReport;

    private MetricsReporter() {
    }

    public static void report(String requestInfo, String logId, RequestMetrics metrics) {
        lastReport = requestInfo + " logid=" + logId + " " + metrics;
        Log.d("NetxMetrics", lastReport);
    }

    public static String getLastReport() {
        return lastReport;
    }
}
