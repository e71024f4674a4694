/*
 * Looks up declared fields and methods by reflection and makes them accessible, turning every
 * failure into a null result instead of an exception. findField picks its path by platform level:
 * on P and later it goes through getDeclaredFieldSafely, which calls Class.getDeclaredField itself
 * through reflection, and on older releases it defers to FieldFinder. getFieldValue combines that
 * lookup with a read on the holder's runtime class.
 */
package com.bytedance.monitor.collector.reflect;

import android.os.Build;

import com.bytedance.monitor.util.FieldFinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectHelper {
    /**
     * True on API 28 and above, and also on an API 27 device whose PREVIEW_SDK_INT is nonzero, so
     * preview builds of the next release take the same path.
     */
    private static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    // Calls Class.getDeclaredField reflectively instead of directly.
    private static Field getDeclaredFieldSafely(Class<?> clazz, String field) {
        // Any failure, including a missing field, yields null; only fields declared directly on
        // clazz are found, not inherited ones.
        try {
            Method methodGetDeclaredField =
                    Class.class.getDeclaredMethod("getDeclaredField", String.class);
            Field declaredField = (Field) methodGetDeclaredField.invoke(clazz, field);
            declaredField.setAccessible(true);
            return declaredField;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Every failure is caught here and returned as null, so callers must null-check the result;
     * parameterTypes is handed over as the single Class[] argument of getDeclaredMethod.
     */
    public static Method getDeclaredMethodSafely(Class<?> clazz, String name,Class<?>... parameterTypes)
            throws NoSuchMethodException {
        try {
            Method methodGetDeclaredMethod =
                    Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Method declaredMethod = (Method) methodGetDeclaredMethod.invoke(
                    clazz, name, parameterTypes);
            declaredMethod.setAccessible(true);
            return declaredMethod;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * holder must be non-null because its runtime class drives the lookup; null comes back both
     * when the lookup or read fails and when the field really holds null.
     */
    public static Object getFieldValue(Object holder,String field){
        Field f = findField(holder.getClass(),field);
        if (f == null) {
            return null;
        }
        try {
            return f.get(holder);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Field findField(Class<?> clazz,final String field) {
        // The P-and-later branch goes through getDeclaredFieldSafely; older releases use
        // FieldFinder.
        if (isAtLeastP()) {
            try {
                return getDeclaredFieldSafely(clazz, field);
            } catch (Throwable throwable) {
                return null;
            }
        } else {
            return FieldFinder.findField(clazz, field);
        }
    }
}
