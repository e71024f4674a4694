/*
 * Passes its task id and long argument to BridgeTaskFactory.runTask for the current context and
 * returns null.
 */
package ms.bd.device;

final class ServiceDispatchTask extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int taskId, long flags, String iArg, Object oArg) throws Throwable {
        BridgeTaskFactory.getInstance(ContextProvider.getInstance().getContext()).runTask(taskId, flags);
        return null;
    }
}
