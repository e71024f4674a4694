package com.bytedance.monitor.util;

import java.lang.reflect.Field;

/**
 * Finds a field by name on a class or any of its superclasses (declared fields, any visibility)
 * and makes it accessible; null when no class in the chain declares it.
 */
public final class FieldFinder {
    private FieldFinder() {
    }

    public static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }
}
