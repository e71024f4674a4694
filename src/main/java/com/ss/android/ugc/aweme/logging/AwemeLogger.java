package com.ss.android.ugc.aweme.logging;

import android.util.Log;

/** The app's plain diagnostic log, under the tag "AwemeLogger". */
public final class AwemeLogger {
    private static final String TAG = "AwemeLogger";

    private AwemeLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message == null ? "null" : message);
    }
}
