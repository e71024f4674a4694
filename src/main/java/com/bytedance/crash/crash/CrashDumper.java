/*
 * Gathers crash diagnostics into one directory and later reads them back into a JSON report.
 * handleCrash and handleNativeCrash first record the earliest crash time and its type, then run
 * dumpAll, a fixed series of steps that each write into crashDir. Each step has its own
 * AtomicBoolean switched by compareAndSet, so it runs at most once per instance, even when several
 * threads or repeated crashes reach it. addCrashInfo is static and only reads the directory.
 */
package com.bytedance.crash.crash;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.HeapDumper;
import com.bytedance.crash.config.ConfigManager;
import com.bytedance.crash.config.CrashConfig;
import com.bytedance.crash.custom.CustomDataProvider;
import com.bytedance.crash.diagnose.CrashSummaryWriter;
import com.bytedance.crash.diagnose.CrashTypeWriter;
import com.bytedance.crash.diagnose.ExtraInfoWriter;
import com.bytedance.crash.diagnose.GfxInfoDumper;
import com.bytedance.crash.diagnose.LogcatHelper;
import com.bytedance.crash.diagnose.MemoryDumper;
import com.bytedance.crash.diagnose.MemoryInfoDumper;
import com.bytedance.crash.diagnose.NpthDumper;
import com.bytedance.crash.diagnose.SignalMonitorDumper;
import com.bytedance.crash.diagnose.StackDumper;
import com.bytedance.crash.diagnose.SystemInfoWriter;
import com.bytedance.crash.diagnose.ThreadDumper;
import com.bytedance.crash.diagnose.ViewTreeDumper;
import com.bytedance.crash.info.CrashInfoWriter;
import com.bytedance.crash.jni.NativeBridge;
import com.bytedance.crash.log.NpthLog;
import com.bytedance.crash.looper.LooperMonitorManager;
import com.bytedance.crash.storage.StorageInfoDumper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class CrashDumper {

    /**
     * The crash type and summary steps read this; it stays UNKNOWN until recordCrash accepts a
     * non-zero time.
     */
    private CrashType crashType;

    /**
     * Zero means no time recorded yet, so the first non-zero time is always accepted.
     */
    private long firstCrashTime;

    private final File crashDir;

    /**
     * One flag per step; the flag is set before its step runs, so a step that throws is not
     * retried by a later call.
     */
    private final AtomicBoolean dumpNpthDone = new AtomicBoolean(false);
    private final AtomicBoolean jdumpDone = new AtomicBoolean(false);
    private final AtomicBoolean memoryDone = new AtomicBoolean(false);
    private final AtomicBoolean logDone = new AtomicBoolean(false);
    private final AtomicBoolean stackDone = new AtomicBoolean(false);
    private final AtomicBoolean eventDone = new AtomicBoolean(false);
    private final AtomicBoolean systemDone = new AtomicBoolean(false);
    private final AtomicBoolean storageDone = new AtomicBoolean(false);
    private final AtomicBoolean libraryDone = new AtomicBoolean(false);
    private final AtomicBoolean mapsDone = new AtomicBoolean(false);
    private final AtomicBoolean javaStackDone = new AtomicBoolean(false);
    private final AtomicBoolean runtimeDone = new AtomicBoolean(false);
    private final AtomicBoolean crashTypeDone = new AtomicBoolean(false);
    private final AtomicBoolean summaryDone = new AtomicBoolean(false);
    private final AtomicBoolean heapDone = new AtomicBoolean(false);
    private final AtomicBoolean customDataDone = new AtomicBoolean(false);

    CrashDumper(File crashDir) {
        this.crashDir = crashDir;
        this.firstCrashTime = 0;
        this.crashType = CrashType.UNKNOWN;
    }

    // keeps the earliest non-zero crash time and its type
    private synchronized void recordCrash(CrashType crashType, long time) {
        // Example: times 500 then 300 keep 300 and its type; a later 800 or 0 changes nothing.
        if (time != 0 && (firstCrashTime == 0 || firstCrashTime > time)) {
            this.firstCrashTime = time;
            this.crashType = crashType;
        }
    }

    final File getCrashDir() {
        return crashDir;
    }

    // creates the crash directory before the native side writes into it
    final void prepare() {
        crashDir.mkdirs();
    }

    // hands the start time and debug switches to the native handler (native_config.txt)
    final void update(long startUpTime, boolean enabled, boolean debug, boolean debugLog) {
        // The four values are joined by commas, for example "1200,true,false,true".
        com.bytedance.crash.util.FileUtils.writeText(new File(crashDir, "native_config.txt"),
                startUpTime + "," + enabled + "," + debug + "," + debugLog);
    }

    /**
     * Records the time as NATIVE; unlike handleCrash it catches nothing, so a failing step stops
     * the steps after it.
     */
    final void handleNativeCrash(long crashTime, boolean isJava, boolean isRuntime, boolean isLaunchCrash) {
        recordCrash(CrashType.NATIVE, crashTime);
        dumpAll(isJava, isRuntime, isLaunchCrash);
    }

    private static long getNativeTime(long anrTime) {
        // A zero result is ignored by recordCrash.
        return NativeBridge.queryNativeCrashTime(anrTime);
    }

    final void dumpNpth() {
        try {
            // Runs outside dumpAll with its own catch, so its failure does not affect the other
            // steps.
            if (dumpNpthDone.compareAndSet(false, true)) {
                NpthDumper.dump(crashDir);
            }
        } catch (Throwable thr) {
            NpthLog.error("NPTH_DUMP", thr);
        }
    }

    /**
     * A second call runs only steps not yet taken, such as the event, library or runtime steps
     * whose switch was false before, or custom data when no provider existed.
     */
    private void dumpAll(boolean isJava, boolean isRuntime, boolean isLaunchCrash) {
        dumpThreads();
        dumpMemory();
        dumpLogs();
        dumpStack();
        if (isLaunchCrash) {
            dumpEvents();
        }
        dumpSystem();
        dumpStorage();
        if (isJava) {
            dumpLibraries();
        }
        dumpMaps();
        if (isRuntime) {
            dumpRuntime();
        }
        dumpCustomData();
        // These write the type recorded when they first run; a later crash with an earlier time
        // changes the field but not these files.
        dumpCrashType();
        dumpCrashSummary();
        dumpHeap();
        dumpJavaStack();
    }

    final void handleCrash(
            CrashType crashType, long crashTime, boolean isJava, boolean isRuntime) {
        try {
            // The native time recorded next replaces this type only if non-zero and earlier.
            // Example: crash at 1000 and native time 900 gives NATIVE; native time 0 keeps the
            // given type.
            recordCrash(crashType, crashTime);
            // Passes true as the launch flag, so the event step always runs on this path.
            handleNativeCrash(getNativeTime(crashTime), isJava, isRuntime, true);

        } catch (Throwable thr) {
            NpthLog.error("NPTH_DUMP", thr);
        }
    }

    /**
     * Fills crashInfo from files the dump steps left; no flags are touched, so a second call
     * repeats the work. Custom data goes in before the crash type.
     */
    static void addCrashInfo(JSONObject crashInfo, JSONObject dropCounts, File crashDir) {
        MemoryInfoDumper.collect(crashInfo, crashDir);
        LooperMonitorManager.mergeFromFile(crashInfo, crashDir);
        CrashInfoWriter.pushTo(crashInfo, crashDir);
        SystemInfoWriter.pushTo(crashInfo, crashDir);
        LogcatHelper.attachLogcat(crashInfo, crashDir);
        StorageInfoDumper.pushTo(crashInfo, crashDir);
        ExtraInfoWriter.pushTo(crashInfo, crashDir);
        StackDumper.pushTo(crashInfo, crashDir);
        addCustomInfo(crashInfo, dropCounts, crashDir);
        CrashTypeWriter.pushTo(crashInfo, crashDir);
    }

    private void dumpThreads() {
        // Only the first caller gets through; others return at once without waiting for the dump
        // to finish.
        if (jdumpDone.compareAndSet(false, true)) {
            ThreadDumper.dump(crashDir);
        }
    }

    private void dumpMemory() {
        if (memoryDone.compareAndSet(false, true)) {
            MemoryDumper.dump(crashDir);
        }
    }

    private void dumpLogs() {
        if (logDone.compareAndSet(false, true)) {
            MemoryInfoDumper.dump(crashDir);
        }
    }

    private void dumpStack() {
        if (stackDone.compareAndSet(false, true)) {
            StackDumper.dump(crashDir);
        }
    }

    private void dumpEvents() {
        if (eventDone.compareAndSet(false, true)) {
            LooperMonitorManager.dump(crashDir);
        }
    }

    private void dumpSystem() {
        if (systemDone.compareAndSet(false, true)) {
            SystemInfoWriter.dump(crashDir);
        }
    }

    private void dumpStorage() {
        if (storageDone.compareAndSet(false, true)) {
            StorageInfoDumper.dump(crashDir);
        }
    }

    private void dumpLibraries() {
        if (libraryDone.compareAndSet(false, true)) {
            ExtraInfoWriter.dump(crashDir);
        }
    }

    private void dumpMaps() {
        if (mapsDone.compareAndSet(false, true)) {
            GfxInfoDumper.saveGfxInfo(crashDir);
        }
    }

    private void dumpJavaStack() {
        if (javaStackDone.compareAndSet(false, true)) {
            SignalMonitorDumper.dump(crashDir);
        }
    }

    private void dumpRuntime() {
        if (runtimeDone.compareAndSet(false, true)) {
            ViewTreeDumper.dump(crashDir);
        }
    }

    private void dumpCrashType() {
        if (crashTypeDone.compareAndSet(false, true)) {
            CrashTypeWriter.write(crashDir, crashType);
        }
    }

    private void dumpCrashSummary() {
        if (summaryDone.compareAndSet(false, true)) {
            CrashSummaryWriter.write(crashDir, crashType);
        }
    }

    private void dumpHeap() {
        if (heapDone.compareAndSet(false, true)) {
            HeapDumper.dump(crashDir);
        }
    }

    private void dumpCustomData() {
        // Returns before taking the flag, so a later call can still dump once a config exists.
        if (ConfigManager.getConfig() == null) {
            return;
        }

        CustomDataProvider provider = ConfigManager.getConfig().getCustomDataProvider();
        // The provider is checked before the flag, so without a provider the flag stays unset.
        if (provider != null && customDataDone.compareAndSet(false, true)) {
            provider.dumpTo(crashDir);
        }
    }

    /**
     * Does nothing without a config or provider; dropCounts goes to the provider unchanged.
     */
    private static void addCustomInfo(JSONObject crashInfo, JSONObject dropCounts, File crashDir) {
        CrashConfig config = ConfigManager.getConfig();
        if (config == null) {
            return;
        }

        CustomDataProvider provider = config.getCustomDataProvider();
        if (provider != null) {
            provider.fillCrashInfo(crashInfo, dropCounts, crashDir);
        }
    }
}
