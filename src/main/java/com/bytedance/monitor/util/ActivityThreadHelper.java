/*
 * Fetches the ActivityThread through its static currentActivityThread method, then reads that
 * object's mH field. getHandler builds on getActivityThread, and every reflective failure turns
 * into null rather than an exception.
 */
package com.bytedance.monitor.util;

import com.bytedance.monitor.collector.reflect.ReflectHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the process's ActivityThread and its main handler (field mH) by reflection; null when
 * the platform doesn't allow it.
 */
public final class ActivityThreadHelper {
    private ActivityThreadHelper() {
    }

    public static Object getActivityThread() {
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method current = clazz.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            return current.invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object getHandler() {
        Object at = getActivityThread();
        if (at == null) return null;
        try {
            Field f = ReflectHelper.findField(at.getClass(), "mH");
            return f == null ? null : f.get(at);
        } catch (Throwable t) {
            return null;
        }
    }
}
