package com.bytedance.crash.util;

import java.io.File;

/**
 * Helpers for the files of one crash directory.
 */
public final class JsonFiles {
    private JsonFiles() {
    }

    public static void removeDirectory(File dir) {
        FileUtils.delete(dir);
    }

    /**
     * Lists the native binaries (.so) the process has mapped into native_libs.txt, so a native
     * crash can be symbolised. Reads /proc/self/maps; nothing is written where that is unreadable.
     */
    public static void collectNativeBinary(File dir) {
        String maps = FileUtils.readFile(new File("/proc/self/maps"));
        if (maps == null) {
            return;
        }
        java.util.Set<String> libs = new java.util.LinkedHashSet<>();
        for (String line : maps.split("\n")) {
            int idx = line.indexOf('/');
            if (idx >= 0 && line.endsWith(".so")) {
                libs.add(line.substring(idx));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String lib : libs) {
            sb.append(lib).append('\n');
        }
        FileUtils.writeText(new File(dir, "native_libs.txt"), sb.toString());
    }
}
