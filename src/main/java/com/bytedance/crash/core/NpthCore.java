/*
 * Holds the process-wide list of registered NpthInstance objects. add appends without checking for
 * duplicates, and getInstances hands out the live list, not a copy.
 */
package com.bytedance.crash.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered monitor instances.
 */
public final class NpthCore {
    private static final List<NpthInstance> instances = new CopyOnWriteArrayList<>();

    private NpthCore() {
    }

    public static List<NpthInstance> getInstances() {
        return instances;
    }

    public static void add(NpthInstance instance) {
        instances.add(instance);
    }
}
