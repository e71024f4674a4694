/*
 * Keeps crash callbacks, each paired with the crash type it listens for, plus a separate list of
 * crash data callbacks. The types and callbacks lists are parallel, with index i of one belonging
 * to index i of the other, so they are changed together under the instance lock.
 */
package com.bytedance.crash.core;

import com.bytedance.crash.CrashDataCallback;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Crash callbacks by crash type (CrashType.ALL reaches every type) and crash data callbacks.
 */
public final class CallbackCenter {
    private final List<CrashType> types = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<CrashDataCallback> dataCallbacks = new CopyOnWriteArrayList<>();

    public synchronized void addCrashCallback(ICrashCallback callback, CrashType type) {
        callbacks.add(callback);
        types.add(type);
    }

    public synchronized void removeCrashCallback(ICrashCallback callback) {
        // indexOf finds only the first match, so a callback added twice needs two removals.
        // Removing the same index from both lists keeps them aligned.
        int index = callbacks.indexOf(callback);
        if (index >= 0) {
            callbacks.remove(index);
            types.remove(index);
        }
    }

    public void addDataCallback(CrashDataCallback callback) {
        dataCallbacks.add(callback);
    }

    public synchronized List<ICrashCallback> getCrashCallbacks(CrashType type) {
        List<ICrashCallback> result = new ArrayList<>();
        for (int i = 0; i < callbacks.size(); i++) {
            CrashType t = types.get(i);
            // For example, with A added for JAVA and B for ALL, asking for ANR gives [B] and
            // asking for JAVA gives [A, B], in the order they were added.
            if (t == type || t == CrashType.ALL) {
                result.add(callbacks.get(i));
            }
        }
        return result;
    }

    public List<ICrashCallback> getCallbacks(CrashType type) {
        return getCrashCallbacks(type);
    }

    public List<CrashDataCallback> getDataCallbacks() {
        return dataCallbacks;
    }
}
