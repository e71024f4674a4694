package com.bytedance.ies.ugc.kita.monitor;

/**
 * The state FrameScheduler consults while skipping frames: whether a frame sampler (an fps or
 * jank measurement) is running, whether the next frame must be drawn (force render), and how many
 * 180-frame cycles have passed.
 */
public final class FrameMonitor {
    private static volatile boolean forceRender;
    private static volatile boolean sampling;
    private static volatile long cycleCount;

    private FrameMonitor() {
    }

    public static void onFrameCycle() {
        cycleCount++;
    }

    public static long getCycleCount() {
        return cycleCount;
    }

    public static boolean isForceRender() {
        return forceRender;
    }

    public static void setForceRender(boolean force) {
        forceRender = force;
    }

    public static boolean isSampling() {
        return sampling;
    }

    /** A sampler that needs every other frame drawn turns this on while it runs. */
    public static void setSampling(boolean on) {
        sampling = on;
    }
}
