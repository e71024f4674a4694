/*
 * Returns a new random UUID string on every call, ignoring its arguments.
 */
package ms.bd.device;

import java.util.UUID;

final class UuidTask extends Dispatcher2.BaseTask {
   @Override
   protected final Object execute(int taskType, long handle, String extra, Object param)
      throws Throwable {
      return UUID.randomUUID().toString();
   }
}
