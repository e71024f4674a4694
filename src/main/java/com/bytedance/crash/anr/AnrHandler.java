package com.bytedance.crash.anr;


import com.bytedance.crash.CrashType;
import com.bytedance.crash.crash.CrashPaths;
import com.bytedance.crash.diagnose.CrashSummaryWriter;
import com.bytedance.crash.diagnose.CrashTypeWriter;
import com.bytedance.crash.info.CrashInfoWriter;
import com.bytedance.crash.log.NpthLog;

import java.io.File;

/**
 * Entry of ANR capture. The watchdog reports a blocked main looper through onAnrDetected; one
 * AnrCrashTracker then collects that ANR into <root>/anr/<time>/ until onAnrFinished; a report of
 * a block that began before that capture (the same ANR) is ignored.
 */
public final class AnrHandler {
    private static volatile AnrCrashTracker current;
    private static volatile long currentStart;
    private static volatile File lastAnrDir;
    private static final AnrMonitor monitor = new AnrMonitor();

    private AnrHandler() {
    }

    /** Starts the main looper watchdog. */
    public static void start() {
        monitor.runMonitors();
    }

    public static File getLastAnrDir() {
        return lastAnrDir;
    }

    /**
     * The main looper has been blocked since blockedSince (wall clock ms); the main thread is
     * still blocked while this runs, so its stack shows where.
     */
    public static synchronized void onAnrDetected(long blockedSince) {
        // A block that began before the capture in progress is the same ANR.
        if (current != null && blockedSince < currentStart
                && AnrCrashTracker.isWithinWindow(currentStart, blockedSince)) {
            return;
        }
        File root = CrashPaths.getRoot();
        if (root == null) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            AnrCrashTracker tracker = new AnrCrashTracker(new AnrTraceFinder(CrashPaths.getAnrDir()), root, now, true);
            current = tracker;
            currentStart = now;
            File dir = new File(CrashPaths.getAnrDir(), String.valueOf(now));
            CrashInfoWriter.write(dir, "main", "ANR: main looper blocked for "
                    + (now - blockedSince) + " ms\n", now);
            CrashTypeWriter.write(dir, CrashType.ANR);
            com.bytedance.crash.Npth.writeUserData(dir, CrashType.ANR);
            CrashSummaryWriter.write(dir, CrashType.ANR);
            tracker.onAnrEvent(now, true, null);
            // published once the capture is on disk
            lastAnrDir = dir;
        } catch (Throwable thr) {
            NpthLog.error("NPTH_ANR", thr);
        }
    }

    /** The capture of the current ANR is complete; the next blocked state is a new ANR. */
    static synchronized void onAnrFinished() {
        current = null;
        currentStart = 0;
    }
}
