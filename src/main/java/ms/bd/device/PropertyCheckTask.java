/*
 * Copies an asset directory via AssetCopier using the string and object arguments. It returns a
 * string from NativeBridge2.dispatch on success, or null otherwise.
 */
package ms.bd.device;

import android.content.Context;

final class PropertyCheckTask extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int iArg, long j, String strArg, Object oArg) throws Throwable {
        boolean appFilesResult = false;
        try {
            Context mContext = ContextProvider.getInstance().getContext();
            // A null object argument throws here, and like any other failure is caught, leaving
            // the result false.
            appFilesResult = AssetCopier.copyAssetDir(mContext, strArg, oArg.toString());
        } catch (Throwable e) {
            NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{});
        }

        if (appFilesResult) {
            // Only a true result from copyAssetDir reaches this branch; a false result or a caught
            // failure returns null.
            return (String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{});
        } else {
            return null;
        }
    }
}
