package com.bytedance.apm;

import com.bytedance.crash.entity.LooperMessageInfo;

import java.util.List;

/**
 * Short-named hook of the performance monitor: a looper monitor it already runs can be handed to the
 * crash monitor here (a() answers it), so the main looper is not watched twice. None is set by
 * default, and the crash monitor then installs its own.
 */
public final class j_2 {
    private static volatile a_2 monitor;

    private j_2() {
    }

    /** A main looper monitor: a() the finished message history, b() the message running now. */
    public interface a_2 {
        List<LooperMessageInfo> a();

        LooperMessageInfo b();
    }

    public static a_2 a() {
        return monitor;
    }

    public static void a(a_2 looperMonitor) {
        monitor = looperMonitor;
    }
}
