package com.bytedance.crash.anr;

import android.os.Looper;
import android.os.Process;

import com.bytedance.crash.diagnose.ThreadDumper;
import com.bytedance.crash.looper.LooperMonitorManager;
import com.bytedance.crash.util.FileUtils;

import java.io.File;

import org.json.JSONArray;

/**
 * Takes the dumps of one ANR while the main thread is still blocked: the main thread stack
 * (main_stack.txt), the looper history and pending messages (looper_monitor.json), and a trace of
 * all threads, left beside the ANR directory as trace_<pid>_<time>.txt for AnrTraceFinder to pick
 * up. Each step marks its slot in the timestamps.
 */
public final class AnrDataCollector {
    static final String MAIN_STACK_FILE = "main_stack.txt";

    private final File anrDir;
    private String mainStack;

    private AnrDataCollector(File anrDir) {
        this.anrDir = anrDir;
    }

    static AnrDataCollector create(File anrDir, long startTime, boolean collectTrace, AnrTimestamps timestamps) {
        anrDir.mkdirs();
        AnrDataCollector collector = new AnrDataCollector(anrDir);
        collector.mainStack = mainThreadStack();
        timestamps.markStep(6);
        FileUtils.writeText(new File(anrDir, MAIN_STACK_FILE), collector.mainStack);
        timestamps.markStep(7);
        LooperMonitorManager.dump(anrDir);
        timestamps.markStep(8);
        if (collectTrace) {
            File traceFile = new File(anrDir.getParentFile(), AnrTraceFinder.traceFileName(Process.myPid(), startTime));
            FileUtils.writeText(traceFile, ThreadDumper.buildTrace());
        }
        timestamps.markStep(9);
        return collector;
    }

    private static String mainThreadStack() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            sb.append("at ").append(element).append('\n');
        }
        return sb.toString();
    }

    /** The main thread's frames, top first. */
    final JSONArray collectStacks() {
        JSONArray array = new JSONArray();
        if (mainStack != null) {
            for (String line : mainStack.split("\n")) {
                if (!line.isEmpty()) {
                    array.put(line);
                }
            }
        }
        return array;
    }

    final String getData() {
        return mainStack;
    }
}
