/*
 * Loads the native tracer library once when the class initialises, and wraps its calls in static
 * methods that silently do nothing if loading failed. start sets a started flag that stop clears.
 * print, dump and stop act only between a start and its stop, and a repeated start is ignored.
 * These methods are synchronized on the class, so flag checks and native calls never interleave.
 * getMallocInfo needs no start.
 */
package com.bytedance.tracer;

import android.os.Build;

public class Tracer {

    /**
     * Mode bits 21, 22 and 23 do not overlap, and FULL_CACHE is never assigned, so it stays 0.
     */
    public static int DIFF_CACHE = 1 << 21;
    public static int MAP64_MODE = 1 << 23;
    public static int ALLOC_MODE = 1 << 22;
    public static int FULL_CACHE;

    private static volatile boolean isSoLoad = false;
    private static volatile boolean isStart = false;

    static {
        try {
            System.loadLibrary("tracer");
            isSoLoad = true;
        } catch (Throwable t) {
            isSoLoad = false;
        }
    }

    private static native void start_native(int sdk, long mode, String hooklib, String savedir);

    private static native void stop_native();

    private static native void dump_native(long seq, long time);

    private static native void get_mallinfo(long[] res);

    private static native void print_native();

    public static MallocInfo getMallocInfo() {
        MallocInfo info = new MallocInfo();
        // Stays all zeros if the library failed to load, so every field of the returned info is
        // then 0.
        long[] res = new long[4];
        if (isSoLoad) {
            Tracer.get_mallinfo(res);
        }
        info.arena = res[0];
        info.ordblks = res[1];
        info.usmblks = res[2];
        info.uordblks = res[3];
        return info;
    }

    public static synchronized void print() {
        if (!isSoLoad) {
            return;
        }
        if (!isStart) {
            return;
        }
        Tracer.print_native();
    }

    public static synchronized void stop() {
        if (!isSoLoad) {
            return;
        }
        if (!isStart) {
            return;
        }
        Tracer.stop_native();
        isStart = false;
    }

    public static synchronized void dump(long seq, long time) {
        if (!isSoLoad) {
            return;
        }
        if (!isStart) {
            return;
        }
        Tracer.dump_native(seq, time);
    }

    public static synchronized void start(long mode, String hooklib, String savedir) {
        if (!isSoLoad) {
            return;
        }
        if (isStart) {
            return;
        }
        Tracer.start_native(Build.VERSION.SDK_INT, mode, hooklib, savedir);
        isStart = true;
    }
}
