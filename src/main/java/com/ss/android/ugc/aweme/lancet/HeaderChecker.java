package com.ss.android.ugc.aweme.lancet;

import android.util.Log;

import org.json.JSONObject;

/**
 * Reports requests that would send sensitive headers (such as the session token) over plain http:
 * each report is logged with the url and the header names, and the last one is kept for checks.
 */
public final class HeaderChecker {
    private static final String TAG = "HeaderChecker";
    private static volatile String lastReport;

    private HeaderChecker() {
    }

    public static void checkHeaderString(String url, JSONObject data) {
        String report = "insecure header on " + url + ": " + data;
        lastReport = report;
        Log.w(TAG, report);
    }

    public static String getLastReport() {
        return lastReport;
    }
}
