/*
 * Returns whatever AssetFileCopier.copyAssetToFiles yields for the application context, ignoring
 * all of its own arguments.
 */
package ms.bd.device;

final class DeviceIdTask extends Dispatcher2.BaseTask {
   @Override
   public final Object execute(
      int taskType, long handle, String extra, Object param
   ) throws Throwable {
      return AssetFileCopier.copyAssetToFiles(AppContextHolder.get().getContext());
   }
}
