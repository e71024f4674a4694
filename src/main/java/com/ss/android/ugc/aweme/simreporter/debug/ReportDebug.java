package com.ss.android.ugc.aweme.simreporter.debug;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;

/**
 * Whether the player reports run in debug mode (a debug build): then a report that fails to build
 * is thrown instead of dropped, and every report is printed to the log.
 */
public final class ReportDebug {
    private ReportDebug() {
    }

    public static boolean isDebug() {
        return AppContextHolder.isDebug();
    }
}
