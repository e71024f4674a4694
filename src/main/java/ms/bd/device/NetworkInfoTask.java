/*
 * Returns BatteryMonitor's charging state for the current context.
 */
package ms.bd.device;

final class NetworkInfoTask extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int i, long j, String iArg, Object oArg) throws Throwable {
        return BatteryMonitor.getInstance(ContextProvider.getInstance().getContext()).isCharging();
    }
}
