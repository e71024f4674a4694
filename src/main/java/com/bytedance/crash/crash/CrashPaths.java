/*
 * Resolves the crash directories under one root. setRoot may set that root; otherwise it is filled
 * in lazily on the first getRoot call.
 */
package com.bytedance.crash.crash;

import android.content.Context;

import com.bytedance.crash.ContextProvider;

import java.io.File;

/**
 * Where crashes are written: <files dir>/npth/{java,anr,custom_crash,native}/<crash time>/.
 */
public final class CrashPaths {
    private static volatile File root;

    private CrashPaths() {
    }

    public static void setRoot(File dir) {
        root = dir;
    }

    public static File getRoot() {
        // Until a context is available the root stays null and is looked up again on the next
        // call. Once set, it is reused.
        if (root == null) {
            Context context = ContextProvider.getContext();
            if (context != null) {
                root = new File(context.getFilesDir(), "npth");
            }
        }
        return root;
    }

    public static String getAnrDirName() {
        return "anr";
    }

    public static File getJavaCrashDir() {
        return new File(getRoot(), "java");
    }

    public static File getAnrDir() {
        return new File(getRoot(), getAnrDirName());
    }

    public static File getCustomCrashDir() {
        return new File(getRoot(), "custom_crash");
    }

    public static File getNativeCrashDir() {
        return new File(getRoot(), "native");
    }
}
