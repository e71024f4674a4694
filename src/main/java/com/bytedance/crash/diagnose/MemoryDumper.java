/*
 * Copies the kernel's status text for the current process into the crash directory.
 */
package com.bytedance.crash.diagnose;

import com.bytedance.crash.util.FileUtils;

import java.io.File;

/**
 * Copies the process status (/proc/self/status: VmRSS, threads, …) into proc_status.txt.
 */
public final class MemoryDumper {
    private MemoryDumper() {
    }

    public static void dump(File dir) {
        String status = FileUtils.readFile(new File("/proc/self/status"));
        // If /proc/self/status can't be read, nothing is written. The .txt name makes this file an
        // upload attachment rather than part of the body.
        if (status != null) {
            FileUtils.writeText(new File(dir, "proc_status.txt"), status);
        }
    }
}
