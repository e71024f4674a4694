/*
 * Looks up private fields by class and field name, makes them accessible and reads them, turning
 * any failure into null so callers need only null checks.
 */
package com.bytedance.crash.util;

import java.lang.reflect.Field;

/**
 * Reflection helpers that answer null instead of throwing.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static Field findField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static Object getFieldValue(Field field, Object target) {
        // A null field from a failed findField lookup reads as null.
        if (field == null) {
            return null;
        }
        try {
            return field.get(target);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
