// Stand-in for the device video engine's logger (com.ss.ttvideoengine.utils, not served): writes to
// android.util.Log when turned on, and to a listener when one is set.
package com.ss.ttvideoengine.utils;

import android.util.Log;

public final class TTVideoEngineLog {
    /** Receives every engine log line ("tag: message"), whether or not console logging is on. */
    public interface ILogListener {
        void onLog(String line);
    }

    private static volatile int level = 0;
    private static volatile boolean on = false;
    private static volatile ILogListener listener;

    private TTVideoEngineLog() {}

    public static void turnOn(int type, int value) {
        on = value != 0;
        level = type;
    }

    public static void setListener(ILogListener l) {
        listener = l;
    }

    public static void t(String tag, String msg) { write(Log.VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { write(Log.DEBUG, tag, msg); }
    public static void i(String tag, String msg) { write(Log.INFO, tag, msg); }
    public static void w(String tag, String msg) { write(Log.WARN, tag, msg); }
    public static void e(String tag, String msg) { write(Log.ERROR, tag, msg); }

    public static void d(Throwable t) {
        write(Log.DEBUG, "TTVideoEngine", Log.getStackTraceString(t));
    }

    private static void write(int priority, String tag, String msg) {
        ILogListener l = listener;
        if (l != null) {
            l.onLog(tag + ": " + msg);
        }
        if (on) {
            Log.println(priority, tag == null ? "TTVideoEngine" : tag, String.valueOf(msg));
        }
    }
}
