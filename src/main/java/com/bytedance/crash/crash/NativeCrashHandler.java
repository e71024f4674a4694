/*
 * Starts native crash capture and turns a native crash left in the dump directory into callbacks.
 * The constructor initialises the native bridge with the dumper's crash directory.
 * handleNativeCrash then prepares the dumper, passes it the current flags and, given a positive
 * start-up time, loads the stored summary. When that summary is a native crash, its files are
 * processed and its stack trace goes to every NATIVE callback of every registered monitor.
 */
package com.bytedance.crash.crash;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.core.CrashMonitor;
import com.bytedance.crash.core.Monitors;
import com.bytedance.crash.jni.NativeBridge;
import com.bytedance.crash.nativecrash.NativeCrashFiles;
import com.bytedance.crash.net.ConfigSwitch;
import com.bytedance.crash.util.JsonFiles;

import java.io.File;
import java.util.List;

public final class NativeCrashHandler {

    private final CrashDumper store;
    /**
     * Forwarded to the dumper with the two debug flags on each handleNativeCrash call; nothing in
     * this class sets it, so it stays false.
     */
    private static volatile boolean enabled = false;
    public static volatile boolean debugEnabled;
    public static volatile boolean debugLogEnabled;

    public static void setDebugLogEnabled(boolean enable) {
        // Takes effect at the next handleNativeCrash, which forwards it to the dumper.
        debugLogEnabled = enable;
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }


    NativeCrashHandler(Context context, CrashDumper store) {
        this.store = store;
        NativeBridge.initialize(context, this.store.getCrashDir());
    }
    
    final void handleNativeCrash(long startUpTime) {
        this.store.prepare();
        this.store.update(startUpTime, enabled, debugEnabled, debugLogEnabled);
        // A start-up time of zero or less only refreshes the dumper's settings and skips looking
        // for an earlier crash.
        if (startUpTime > 0) {
            File dumpDir = this.store.getCrashDir();

            if (ConfigSwitch.isEnabled(null, "/monitor/collect/c/native_bin_crash")) {
                JsonFiles.collectNativeBinary(dumpDir);
            }

            CrashSummary summary = CrashSummary.loadFromDirectory(dumpDir);
            // A missing summary or a crash of another type ends here, so no callbacks fire.
            if (summary == null || summary.mCrashType != CrashType.NATIVE) {
                return;
            }
            NativeCrashFiles.process(dumpDir);
            String trace = summary.loadStackTrace();
            if (trace != null) {
                this.dispatchStackTrace(trace);
            }
        }
    }
    
    private void dispatchStackTrace(String stackTrace) {
        for (CrashMonitor monitor : Monitors.getAll()) {
            notifyListener(monitor, stackTrace);
        }
    }
    
    private static void notifyListener(CrashMonitor provider, String trace) {
        if (provider == null) {
            return;
        }
        List<ICrashCallback> callbackList = provider.getCallbackCenter().getCallbacks(CrashType.NATIVE);
        for (ICrashCallback callback : callbackList) {
            try {
                // Each callback runs in its own try, so one that throws does not stop the rest;
                // the third argument is always null here.
                callback.onCrash(CrashType.NATIVE, trace, null);
            } catch (Throwable ignored) {
                
            }
        }
    }

}
