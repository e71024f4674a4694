package com.bytedance.crash.crash;

import com.bytedance.crash.core.CrashContext;

import java.io.File;

/**
 * Sends the crashes left on disk by earlier runs: everything under <root>/custom_crash through
 * CustomCrashUploader, which deletes each crash once the server took it.
 */
public final class CrashUploadRunner {
    private CrashUploadRunner() {
    }

    public static void uploadAll(CrashContext context) {
        File root = CrashPaths.getRoot();
        if (root == null) {
            return;
        }
        new CustomCrashUploader(root).uploadAll(context);
    }
}
