/*
 * Calls stop on the BridgeTaskFactory instance for the application context, ignores its arguments
 * and always returns null.
 */
package ms.bd.device;

final class StopTask extends Dispatcher2.BaseTask {
   @Override
   public final Object execute(
      int taskType, long handle, String extra, Object param
   ) throws Throwable {
      BridgeTaskFactory.getInstance(AppContextHolder.get().getContext()).stop();
      return null;
   }
}
