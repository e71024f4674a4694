// Stand-in for the cast SDK's static logger (com.byted.cast.common.Logger): forwards to CastLogger.
package com.byted.cast.common;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        CastLogger.getInstance().d(tag, msg);
    }

    public static void i(String tag, String msg) {
        CastLogger.getInstance().i(tag, msg);
    }

    public static void w(String tag, String msg) {
        CastLogger.getInstance().w(tag, msg);
    }

    public static void e(String tag, String msg) {
        CastLogger.getInstance().e(tag, msg);
    }
}
