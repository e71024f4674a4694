package com.bytedance.crash;

import android.util.Log;

import java.util.Map;

/**
 * The app's way to record problems it caught: report* / logException keep the exception as a
 * custom crash (see Npth.reportCustomException); log* lines go to the log with the "CrashReporter"
 * tag. The user id goes into the tags of later crashes.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        Npth.addTag("user_id", userId == null ? "" : userId);
    }

    public static void report(Throwable throwable, String tag) {
        Log.w(TAG, tag, throwable);
        Npth.reportCustomException(throwable, tag);
    }

    public static void reportException(Throwable throwable, String tag) {
        report(throwable, tag);
    }

    public static void reportError(Throwable throwable, String tag) {
        report(throwable, tag);
    }

    public static void logException(Throwable throwable, String tag) {
        report(throwable, tag);
    }

    /** Short name of report, kept for its callers. */
    public static void a(Throwable throwable, String tag) {
        report(throwable, tag);
    }

    /** Short name of report with extra data: the data goes along in the tag. */
    public static void a(Throwable throwable, String tag, Map<String, ?> data) {
        report(throwable, data == null || data.isEmpty() ? tag : tag + " " + data);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void logEventWithData(String event, Map<String, ?> data) {
        Log.i(TAG, event + " " + data);
    }

    public static void logEventWithExtras(String event, Map<String, ?> extras) {
        Log.i(TAG, event + " " + extras);
    }
}
