/*
 * Runs init and then start on the BridgeTaskFactory singleton for the current context, and returns
 * null.
 */
package ms.bd.device;

import android.content.Context;

final class BatchStarterTask extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int i, long j, String iArg, Object oArg) throws Throwable {
        Context mContext = ContextProvider.getInstance().getContext();
        // init is called before start on the same instance.
        BridgeTaskFactory.getInstance(mContext).init();
        BridgeTaskFactory.getInstance(mContext).start();
        return null;
    }
}
