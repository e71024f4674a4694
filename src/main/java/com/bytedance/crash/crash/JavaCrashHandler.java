package com.bytedance.crash.crash;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.core.CrashMonitor;
import com.bytedance.crash.core.Monitors;
import com.bytedance.crash.info.CrashInfoWriter;
import com.bytedance.crash.log.NpthLog;
import com.bytedance.stacktrace.StackTraces;

import java.io.File;

/**
 * The default uncaught exception handler installed by Npth.init. It writes the crash into
 * <root>/java/<time>/ (crash_info.json with the stack, then all dumps through CrashDumper, then
 * summary.json), tells the JAVA crash callbacks, and hands the crash on to the handler that was
 * installed before it, so the process still ends as it would have.
 */
public final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    private static volatile JavaCrashHandler installed;

    private final Thread.UncaughtExceptionHandler previous;
    private volatile boolean handling;
    private volatile File lastCrashDir;

    private JavaCrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** Installs the handler once; later calls return the installed one. */
    public static synchronized JavaCrashHandler install() {
        if (installed == null) {
            installed = new JavaCrashHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        return installed;
    }

    public static JavaCrashHandler getInstalled() {
        return installed;
    }

    public File getLastCrashDir() {
        return lastCrashDir;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A crash inside the dump itself goes straight on, so the handler can't loop.
        if (!handling) {
            handling = true;
            try {
                lastCrashDir = record(thread, throwable);
            } catch (Throwable thr) {
                NpthLog.error("NPTH_JAVA_CRASH", thr);
            } finally {
                handling = false;
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private File record(Thread thread, Throwable throwable) {
        long now = System.currentTimeMillis();
        File dir = new File(CrashPaths.getJavaCrashDir(), String.valueOf(now));
        dir.mkdirs();
        CrashInfoWriter.write(dir, thread, throwable, now);
        com.bytedance.crash.Npth.writeUserData(dir, CrashType.JAVA);
        CrashDumper dumper = new CrashDumper(dir);
        dumper.dumpNpth();
        dumper.handleCrash(CrashType.JAVA, now, true, true);
        String stack = StackTraces.format(throwable);
        for (CrashMonitor monitor : Monitors.getAll()) {
            for (ICrashCallback callback : monitor.getCallbackCenter().getCallbacks(CrashType.JAVA)) {
                try {
                    callback.onCrash(CrashType.JAVA, stack, thread);
                } catch (Throwable ignored) {
                }
            }
        }
        return dir;
    }
}
