package com.bytedance.crash;

import android.os.Debug;

import com.bytedance.crash.config.ConfigManager;
import com.bytedance.crash.config.CrashConfig;
import com.bytedance.crash.log.NpthLog;

import java.io.File;

/**
 * Writes an hprof heap dump into the crash directory, only when the config asks for it (heap dumps
 * are large and slow).
 */
public final class HeapDumper {
    private HeapDumper() {
    }

    public static void dump(File crashDir) {
        CrashConfig config = ConfigManager.getConfig();
        if (config == null || !config.isHeapDumpEnabled()) {
            return;
        }
        try {
            Debug.dumpHprofData(new File(crashDir, "heap.hprof").getAbsolutePath());
        } catch (Throwable thr) {
            NpthLog.error("HEAP_DUMP", thr);
        }
    }
}
