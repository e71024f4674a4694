package com.bytedance.crash.util;

import android.app.Application;
import android.os.Build;

import com.bytedance.crash.ContextProvider;

import java.io.File;

/**
 * Name of the current process, e.g. "com.example" or "com.example:push".
 */
public final class ProcessUtils {
    private static volatile String processName;

    private ProcessUtils() {
    }

    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (name == null || name.isEmpty()) {
            String cmdline = FileUtils.readFile(new File("/proc/self/cmdline"));
            if (cmdline != null) {
                name = cmdline.trim().replace("\u0000", "");
            }
        }
        if ((name == null || name.isEmpty()) && ContextProvider.getContext() != null) {
            name = ContextProvider.getContext().getPackageName();
        }
        processName = name == null ? "" : name;
        return processName;
    }
}
