/*
 * Returns the result of query() on the BridgeTaskFactory instance for the application context; all
 * arguments are ignored.
 */
package ms.bd.device;

final class QueryTask extends Dispatcher2.BaseTask {
   @Override
   public final Object execute(int taskType, long handle, String extra, Object param)
      throws Throwable {
      return BridgeTaskFactory.getInstance(AppContextHolder.get().getContext()).query();
   }
}
