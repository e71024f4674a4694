// Stand-in for the cast SDK's logger (com.byted.cast.common.CastLogger, not served by any registry):
// writes to android.util.Log under a "ByteCast-" tag.
package com.byted.cast.common;

import android.util.Log;

public class CastLogger {
    private static final CastLogger INSTANCE = new CastLogger();

    public static CastLogger getInstance() {
        return INSTANCE;
    }

    private static String tag(String tag) {
        return "ByteCast-" + tag;
    }

    public void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public void e(String tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }
}
