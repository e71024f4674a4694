/*
 * Returns BridgeTaskFactory's device info for the current context.
 */
package ms.bd.device;

final class DeviceInfoTask extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int i, long j, String iArg, Object oArg) throws Throwable {
        return BridgeTaskFactory.getInstance(ContextProvider.getInstance().getContext()).getDeviceInfo();
    }
}
