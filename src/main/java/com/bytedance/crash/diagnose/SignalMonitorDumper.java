/*
 * Calls NativeBridge.dump with 2 to write signal_monitor.txt into the folder, swallowing any
 * Throwable.
 */
package com.bytedance.crash.diagnose;

import java.io.File;

public final class SignalMonitorDumper {
    public static void dump(File file) {
        try {
            com.bytedance.crash.nativecrash.NativeBridge.dump(2, new File(file, "signal_monitor.txt").getAbsolutePath());
        } catch (Throwable ignore) {

        }
    }
}
