/*
 * Static logging helpers gated by one shared enabled flag; each formats its input as "tag, msg",
 * and logError passes the fixed title "PlayerLog" to logInternal, which appends the throwable's
 * toString when one is given.
 */
package com.ss.android.ugc.aweme.player.sdk;

public final class PlayerLog {
    /**
     * Public and static, so one assignment switches every method; while it is false they return
     * without building any text.
     */
    public static boolean enabled;

    public static void log(String tag, String msg) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(tag);
            sb.append(", ");
            sb.append(msg);
        }
    }

    public static void logError(String msg, Throwable t) {
        logInternal("PlayerLog", msg, t);
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(tag);
            sb.append(", ");
            sb.append(msg);
        }
    }

    private static void logInternal(String title, String msg, Throwable error) {
        if (enabled) {
            // A null error drops the trailing ", error" part.
            if (error != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(title);
                sb.append(", ");
                sb.append(msg);
                sb.append(", ");
                sb.append(error);
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(title);
                sb2.append(", ");
                sb2.append(msg);
            }
        }
    }
}
