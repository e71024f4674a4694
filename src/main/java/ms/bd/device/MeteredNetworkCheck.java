/*
 * Returns a Boolean read reflectively from the current NetworkInfo. A no-argument method on the
 * ConnectivityManager yields the NetworkInfo, and a second no-argument method on that object
 * yields the flag. Both method names come from NativeBridge2.a. A null context, a null NetworkInfo
 * or any thrown error gives false.
 */
package ms.bd.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

final class MeteredNetworkCheck extends Dispatcher2.BaseTask {
   @Override
   protected final Object execute(
      int taskType, long handle, String extra, Object param
   ) throws Throwable {
      Context context = AppContextHolder.get().getContext();
      if (context != null) {
         try {
            String serviceName =
               (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
            ConnectivityManager connectivityManager =
               (ConnectivityManager) context.getSystemService(serviceName);
            // getDeclaredMethod searches only the concrete class, so a method declared on a
            // superclass is not found and the result falls back to false.
            Method method =
               connectivityManager
                  .getClass()
                  .getDeclaredMethod(
                     (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})
                  );

            // setAccessible allows a non-public method to be invoked.
            method.setAccessible(true);
            NetworkInfo info = (NetworkInfo) method.invoke(connectivityManager);

            if (info != null) {
               method =
                  info.getClass()
                     .getDeclaredMethod(
                        (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})
                     );
               method.setAccessible(true);
               return (Boolean)method.invoke(info);
            }
         } catch (Throwable thr) {
         }
      }

      return false;
   }
}
