/*
 * Stand-in for the crash SDK's native library bridge (com.bytedance.crash.jni.NativeBridge, backed by
 * a .so that catches signals, reads the system ANR trace and dumps logcat). No native part exists
 * here: native crashes are not caught, CPU time comes from android.os.Process, logcat is read with
 * the logcat command, and the ANR watch is done in Java: a tick is posted to the main looper and a
 * main looper that has not run it within the configured timeout is reported to AnrHandler.
 */
package com.bytedance.crash.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.crash.anr.AnrHandler;
import com.bytedance.crash.config.ConfigManager;
import com.bytedance.crash.config.CrashConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class NativeBridge {
    private static volatile File crashDir;
    private static volatile boolean monitorRunning;
    private static volatile Thread monitorThread;

    private NativeBridge() {
    }

    public static void initialize(Context context, File dir) {
        crashDir = dir;
    }

    public static void initOnMainThread() {
    }

    /** Native crash time recorded around the given time; 0 as no native handler runs here. */
    public static long queryNativeCrashTime(long time) {
        return 0L;
    }

    /** CPU time of this process in ms. */
    public static long readCpuTime(int pid) {
        return android.os.Process.getElapsedCpuTime();
    }

    /** Marks that the ANR trace was taken; nothing to do without the native part. */
    public static void g() {
    }

    public static void dumpLogcat(String dir, int type, boolean console) {
        OutputStream out = null;
        InputStream in = null;
        try {
            java.lang.Process process = new ProcessBuilder("logcat", "-d", "-t", "2000").redirectErrorStream(true).start();
            in = process.getInputStream();
            out = new FileOutputStream(new File(dir, "logcat.txt"));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Throwable ignored) {
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Runs on its own thread for the life of the process: every half timeout, posts a tick to the
     * main looper; when the looper has not run the tick for a whole timeout it is blocked, and the
     * ANR is reported once per blocked stretch.
     */
    public static void runAnrMonitor() {
        if (monitorRunning) {
            return;
        }
        monitorRunning = true;
        monitorThread = Thread.currentThread();
        Handler main = new Handler(Looper.getMainLooper());
        final long[] lastTick = {nowMs()};
        final boolean[] pending = {false};
        boolean reported = false;
        while (monitorRunning) {
            CrashConfig config = ConfigManager.getConfig();
            long timeout = config == null ? 5000L : config.getAnrTimeoutMs();
            synchronized (lastTick) {
                if (!pending[0]) {
                    pending[0] = true;
                    main.post(() -> {
                        synchronized (lastTick) {
                            lastTick[0] = nowMs();
                            pending[0] = false;
                        }
                    });
                }
            }
            try {
                Thread.sleep(Math.max(10L, timeout / 2));
            } catch (InterruptedException e) {
                break;
            }
            long blockedFor;
            boolean waiting;
            synchronized (lastTick) {
                waiting = pending[0];
                blockedFor = nowMs() - lastTick[0];
            }
            if (waiting && blockedFor >= timeout) {
                if (!reported) {
                    reported = true;
                    AnrHandler.onAnrDetected(System.currentTimeMillis() - blockedFor);
                }
            } else if (!waiting) {
                reported = false;
            }
        }
        monitorRunning = false;
    }

    // real elapsed time: the watchdog measures how long the looper really did not run
    private static long nowMs() {
        return System.nanoTime() / 1000000L;
    }

    /** Stops the watch loop and waits for it to end (tests). */
    public static void stopAnrMonitor() throws InterruptedException {
        Thread thread = monitorThread;
        monitorRunning = false;
        if (thread != null) {
            thread.interrupt();
            thread.join();
        }
    }
}
