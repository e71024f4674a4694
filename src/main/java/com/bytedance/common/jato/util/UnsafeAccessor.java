/*
 * Obtains the sun.misc.Unsafe singleton through its static getUnsafe method and calls
 * objectFieldOffset and putObject on it reflectively. Each public call looks its method up again.
 * When a lookup fails, invokeMethod yields null and the caller returns 0, while an exception from
 * the invoked method is rethrown wrapped in a RuntimeException.
 */
package com.bytedance.common.jato.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class UnsafeAccessor {
  private static Class unsafeClass;
  private static Object unsafeInstance;

  static {
    try {
      unsafeClass = Class.forName("sun.misc.Unsafe");
      unsafeInstance = (Object) getUnsafeInstance(unsafeClass);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  private static Object getUnsafeInstance(Class<?> unsafeClass) {
    Method getUnsafe = findDeclaredMethod(unsafeClass, "getUnsafe");
    return invokeStaticMethod(getUnsafe);
  }

  public static long objectFieldOffset(Field field) {
    Method objectFieldOffset =
        findDeclaredMethod(unsafeClass, "objectFieldOffset", Field.class);
    Object ret = invokeMethod(objectFieldOffset, unsafeInstance, field);
    if (ret == null) {
      return 0;
    }
    // An offset of 0 is also what a failed lookup returns, so callers cannot tell the two apart.
    return (long) ret;
  }

  public static long putObjectValue(Object where, long offset, Object value) {
    Method putObjectValue = findDeclaredMethod(
        unsafeClass, "putObject", Object.class, long.class, Object.class);
    Object ret = invokeMethod(putObjectValue, unsafeInstance, where, offset, value);
    if (ret == null) {
      return 0;
    }
    return (long) ret;
  }

  private static Method findDeclaredMethod(
      Class<?> clazz, String name, Class<?>... parameterTypes) {
    Method method = null;
    try {
      method = clazz.getDeclaredMethod(name, parameterTypes);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    return method;
  }

  private static Object invokeStaticMethod(Method method, Object... args) {
    return invokeMethod(method, null, args);
  }

  /**
   * A null method means the lookup already failed and was logged, so nothing is invoked.
   */
  private static Object invokeMethod(Method method, Object instance, Object... args) {
    if (method == null) {
      return null;
    }
    try {
      return method.invoke(instance, args);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
