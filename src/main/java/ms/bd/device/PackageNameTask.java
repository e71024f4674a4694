/*
 * Returns the app's package name, or an empty string rather than null when no context is
 * available.
 */
package ms.bd.device;

import android.content.Context;

final class PackageNameTask extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int i, long j, String iArg, Object oArg) throws Throwable {
        Context mContext = ContextProvider.getInstance().getContext();
        return mContext != null ? mContext.getPackageName() : "";
    }
}
