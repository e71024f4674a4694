/*
 * Returns the application version name from AppUtils for the current context.
 */
package ms.bd.device;

final class ContextValueTask extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int i, long j, String iArg, Object oArg) throws Throwable {
        return AppUtils.getVersionName(ContextProvider.getInstance().getContext());
    }
}
