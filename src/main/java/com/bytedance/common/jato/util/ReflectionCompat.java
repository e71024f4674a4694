/*
 * On Android Q and later, each lookup of a class, declared field, method or constructor goes
 * through Method objects for Class's own lookup methods, taken once in the static block. When
 * those objects are missing, or a routed lookup returns null, each method falls back to the direct
 * Class call. An exception thrown by the routed call is not caught and reaches the caller instead
 * of triggering the fallback.
 */
package com.bytedance.common.jato.util;

import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionCompat {
	private static Method getDeclaredFieldMethod;
	private static Method getDeclaredMethodMethod;
	private static Method getDeclaredConstructorMethod;
	private static Method forNameMethod;

	static {
		// Any failure is swallowed and leaves the later fields null, which the lookup methods
		// treat as a reason to use the direct call.
		try {
			getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
			getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
			getDeclaredConstructorMethod = Class.class.getDeclaredMethod("getDeclaredConstructor", Class[].class);
			forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
		} catch (Throwable ignore) {
		}
	}

	public static Field getDeclaredFieldCompat(Class<?> clazz, String name) throws Exception {
		Field field = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getDeclaredFieldMethod != null) {
			field = (Field) getDeclaredFieldMethod.invoke(clazz, name);
		}
		if (field == null) {
			field = clazz.getDeclaredField(name);
		}
		return field;
	}

	public static Method getDeclaredMethodCompat(Class<?> clazz, String name, Class<?>... paramTypes) throws Exception {
		Method method = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getDeclaredMethodMethod != null) {
			method = (Method) getDeclaredMethodMethod.invoke(clazz, name, paramTypes);
		}
		if (method == null) {
			method = clazz.getDeclaredMethod(name, paramTypes);
		}
		return method;
	}

	public static Constructor getDeclaredConstructorCompat(Class<?> clazz, Class<?>... paramTypes) throws Exception {
		Constructor constructor = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getDeclaredConstructorMethod != null) {
			// The parameter types are wrapped in an Object array so invoke passes them as the
			// single Class[] argument instead of spreading them as separate arguments.
			constructor = (Constructor) getDeclaredConstructorMethod.invoke(clazz, new Object[]{paramTypes});
		}
		if (constructor == null) {
			constructor = clazz.getDeclaredConstructor(paramTypes);
		}
		return constructor;
	}

	public static Class<?> forNameCompat(String className) throws Exception {
		Class<?> clazz = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && forNameMethod != null) {
			// The receiver is null because forName is static.
			clazz = (Class<?>) forNameMethod.invoke(null, className);
		}
		if (clazz == null) {
			clazz = Class.forName(className);
		}
		return clazz;
	}
}
