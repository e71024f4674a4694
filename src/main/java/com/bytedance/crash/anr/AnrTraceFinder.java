package com.bytedance.crash.anr;

import java.io.File;

/**
 * Finds the thread trace written for an ANR: files named trace_<pid>_<time>.txt in the ANR root,
 * the one of this pid whose time lies within the ANR window of the start time.
 */
public final class AnrTraceFinder {
    private final File rootDir;

    public AnrTraceFinder(File rootDir) {
        this.rootDir = rootDir;
    }

    static String traceFileName(int pid, long time) {
        return "trace_" + pid + "_" + time + ".txt";
    }

    /** The time in a trace file name, 0 when the name has none. */
    public static long parseTimestamp(String name) {
        if (name == null) {
            return 0;
        }
        String base = name.endsWith(".txt") ? name.substring(0, name.length() - 4) : name;
        int idx = base.lastIndexOf('_');
        if (idx < 0) {
            return 0;
        }
        try {
            return Long.parseLong(base.substring(idx + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public File findTraceFile(int pid, long startTime) {
        File[] files = rootDir == null ? null : rootDir.listFiles();
        if (files == null) {
            return null;
        }
        String prefix = "trace_" + pid + "_";
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith(prefix)
                    && AnrCrashTracker.isWithinWindow(parseTimestamp(file.getName()), startTime)) {
                return file;
            }
        }
        return null;
    }
}
