package com.bytedance.crash.nativecrash;

import com.bytedance.crash.util.FileUtils;

import java.io.File;

/**
 * Tidies the files the native handler left in a native crash directory: empty ones are removed so
 * they are not attached to the upload.
 */
public final class NativeCrashFiles {
    private NativeCrashFiles() {
    }

    public static void process(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.length() == 0) {
                FileUtils.delete(file);
            }
        }
    }
}
