/*
 * Gives the notifiers a snapshot copy of the registered instances, typed as CrashMonitor, so
 * instances added during iteration aren't seen.
 */
package com.bytedance.crash.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Every crash monitor to notify.
 */
public final class Monitors {
    private Monitors() {
    }

    public static List<CrashMonitor> getAll() {
        return new ArrayList<CrashMonitor>(NpthCore.getInstances());
    }
}
