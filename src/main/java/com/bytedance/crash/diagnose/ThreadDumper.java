package com.bytedance.crash.diagnose;

import com.bytedance.crash.util.FileUtils;

import java.io.File;
import java.util.Map;

/**
 * Writes every Java thread with its stack to trace.txt, in the layout of the system's ANR traces
 * ("name" prio=5 tid=N STATE, then indented frames), so the same parser reads both.
 */
public final class ThreadDumper {
    private ThreadDumper() {
    }

    public static String buildTrace() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            sb.append('"').append(thread.getName()).append("\" prio=").append(thread.getPriority())
                    .append(" tid=").append(thread.getId()).append(' ').append(thread.getState()).append('\n');
            sb.append("  | group=\"").append(thread.getThreadGroup() == null ? "" : thread.getThreadGroup().getName())
                    .append("\" daemon=").append(thread.isDaemon()).append('\n');
            sb.append("  | sysTid=").append(thread.getId()).append(" nice=0 cgrp=default\n");
            sb.append("  | state=").append(stateLetter(thread.getState()))
                    .append(" schedstat=( 0 0 0 ) utm=0 stm=0 core=0 HZ=100\n");
            for (StackTraceElement element : entry.getValue()) {
                sb.append("  at ").append(element).append('\n');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    // the one-letter scheduler state the system trace uses
    private static String stateLetter(Thread.State state) {
        switch (state) {
            case RUNNABLE:
                return "R";
            case TERMINATED:
                return "Z";
            default:
                return "S";
        }
    }

    public static void dump(File dir) {
        dir.mkdirs();
        FileUtils.writeText(new File(dir, "trace.txt"), buildTrace());
    }
}
