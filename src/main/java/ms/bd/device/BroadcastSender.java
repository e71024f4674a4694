/*
 * Sends a broadcast limited to the app's own package. The action comes from the string argument
 * and the extras from a string array of alternating keys and values. The method always returns
 * null.
 */
package ms.bd.device;

import android.content.Context;
import android.content.Intent;

final class BroadcastSender extends Dispatcher2.BaseTask {
   @Override
   public final Object execute(int taskType, long handle, String action, Object param)
      throws Throwable {
      Context context = AppContextHolder.get().getContext();
      String[] extras = (String[]) param;

      // The even-length check keeps extras[i + 1] in range; for example {"a","1","b","2"} puts the
      // extras a=1 and b=2.
      if (context != null && action != null && extras != null && extras.length % 2 == 0) {
         Intent intent = new Intent(action);
         intent.setPackage(context.getPackageName());

         for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
         }

         context.sendBroadcast(intent);
      }

      return null;
   }
}
