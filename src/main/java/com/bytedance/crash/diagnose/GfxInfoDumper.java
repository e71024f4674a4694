/*
 * Uses reflection to get the WindowManagerGlobal singleton and call its dumpGfxInfo method, which
 * writes straight into gfxinfo.txt in the given folder; any failure is ignored and the stream is
 * closed afterward.
 */
package com.bytedance.crash.diagnose;

import com.bytedance.crash.util.FileUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/**
 * Writes the WindowManagerGlobal graphics info dump to gfxinfo.txt in the given folder.
 */

public final class GfxInfoDumper {
    public static void saveGfxInfo(File folder) {
        FileOutputStream fos = null;
        try {
            Class<?> windowMgrGlobalCls = Class.forName("android.view.WindowManagerGlobal");
            Method getInstanceMethod = windowMgrGlobalCls.getDeclaredMethod("getInstance");
            Object instance = getInstanceMethod.invoke(null);
            Method dumpMethod = windowMgrGlobalCls.getDeclaredMethod("dumpGfxInfo", FileDescriptor.class, String[].class);
            // Access checks are lifted so the invoke succeeds even if the method is not public.
            dumpMethod.setAccessible(true);
            fos = new FileOutputStream(new File(folder, "gfxinfo.txt"));
            // The dump writes through the raw file descriptor, with an empty argument array.
            dumpMethod.invoke(instance, fos.getFD(), new String[0]);
        } catch (Throwable ignored) {
        } finally {
            FileUtils.closeQuietly(fos);
        }
    }
}
