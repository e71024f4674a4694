package com.bytedance.common.jato;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

/**
 * Runtime speed-ups (GC blocking, scheduler and class-verify tweaks, CPU boost, big-core binding).
 * The real ones are native hooks into the VM; this stand-in keeps what was asked (readable for the
 * app and its tests) and does the part plain Android allows: thread priorities.
 */
public final class JatoXL {
    private static final String TAG = "JatoXL";
    private static volatile JatoXLConfig config;
    private static volatile long gcBlockedUntil;
    private static volatile long cpuBoostUntil;
    private static volatile int schedulerFlags;
    private static volatile boolean classVerifyDisabled;
    private static volatile int boundTid = -1;

    private JatoXL() {
    }

    public static void init(JatoXLConfig c) {
        config = c;
    }

    public static boolean isInitialized() {
        return config != null && config.enabled;
    }

    public static void initScheduler(int flags) {
        schedulerFlags = flags;
    }

    public static int getSchedulerFlags() {
        return schedulerFlags;
    }

    /** Asks that no GC runs for durationMs (kept as a deadline; the VM is not hooked here). */
    public static void requestBlockGc(long durationMs) {
        if (durationMs <= 0) return;
        gcBlockedUntil = SystemClock.uptimeMillis() + durationMs;
        log("block gc " + durationMs + " ms");
    }

    public static boolean isGcBlocked() {
        return SystemClock.uptimeMillis() < gcBlockedUntil;
    }

    public static void disableClassVerify() {
        classVerifyDisabled = true;
    }

    public static boolean isClassVerifyDisabled() {
        return classVerifyDisabled;
    }

    public static void tryCpuBoost(long durationMs) {
        if (durationMs <= 0) return;
        cpuBoostUntil = SystemClock.uptimeMillis() + durationMs;
    }

    public static boolean isCpuBoosting() {
        return SystemClock.uptimeMillis() < cpuBoostUntil;
    }

    /** Binds the calling thread to the big cores (recorded). */
    public static void bindBigCore() {
        bindBigCore(Process.myTid());
    }

    public static void bindBigCore(int tid) {
        boundTid = tid;
    }

    public static int getBoundTid() {
        return boundTid;
    }

    /** Sets the calling thread's priority (-20 highest … 19 lowest). */
    public static void setPriority(int priority) {
        setPriority(Process.myTid(), priority);
    }

    /** Sets thread tid's priority; values outside -20..19 are clamped. */
    public static void setPriority(int tid, int priority) {
        int p = Math.max(-20, Math.min(19, priority));
        try {
            Process.setThreadPriority(tid, p);
        } catch (Throwable t) {
            log("setPriority failed: " + t);
        }
    }

    /** Frees the WebView's native memory while in the background (no WebView here: nothing to do). */
    public static void shrinkWebviewNative() {
        log("shrink webview native");
    }

    private static void log(String msg) {
        JatoXLConfig c = config;
        if (c != null && c.debug) {
            Log.d(TAG, msg);
            if (c.listener != null) c.listener.onDebugInfo(msg);
        }
    }
}
