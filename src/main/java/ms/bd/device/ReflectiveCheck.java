/*
 * Loads a class named by NativeBridge2.a, creates it through its no-argument constructor and
 * invokes a declared no-argument boolean method on the new instance. A true result returns a fixed
 * string from NativeBridge2.a. A false result, a missing class or method, or any thrown error
 * returns null.
 */
package ms.bd.device;

import java.lang.reflect.Method;

final class ReflectiveCheck extends Dispatcher2.BaseTask {
   @Override
   public final Object execute(
      int taskType, long handle, String extra, Object param
   ) throws Throwable {
      boolean targetFlag = false;

      try {
        String clsName =
            (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
        Class<?> clazz = Class.forName(clsName);

        String methodName =
            (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
        Method method = clazz.getDeclaredMethod(methodName);
        method.setAccessible(true);
        Object instance = clazz.newInstance();
        if (instance != null) {
          // A null or non-Boolean result fails the unboxing cast and ends in the catch.
          targetFlag = (boolean)method.invoke(instance);
        }

        if (targetFlag) {
          return (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
        }
      } catch (Throwable e) {
        NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
      }

      return null;
   }
}
