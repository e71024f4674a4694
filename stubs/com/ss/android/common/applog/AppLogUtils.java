/*
 * Stub of the maker's analytics (AppLog) helper (not served). Replaces com.ss.android.common.applog.AppLogUtils:
 * no analytics server here; keeps the A/B version that events would carry and logs A/B data reports.
 */
package com.ss.android.common.applog;

import android.util.Log;

public final class AppLogUtils {
    private static volatile String abVersion = "";

    private AppLogUtils() {
    }

    /** The A/B version text sent with every event from now on. */
    public static void setAbVersion(String version) {
        abVersion = version == null ? "" : version;
    }

    public static String getAbVersion() {
        return abVersion;
    }

    public static void reportAbData(String data) {
        Log.i("AppLogUtils", "ab data: " + data);
    }

    /** The common params analytics adds to each request, as a query string ("ab_version=…"). */
    public static String getAppLogParams() {
        return "ab_version=" + android.net.Uri.encode(abVersion);
    }

    /** The install id the app log was given (see AppLog.getInstallId), "" before one is set. */
    public static String getInstallId() {
        String iid = AppLog.getInstallId();
        return iid == null ? "" : iid;
    }
}
