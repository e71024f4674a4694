/*
 * Reads one integer setting and maps it to a three-state code: 2 when the setting is nonzero, 1
 * when it is zero or missing, and -1 on any error.
 */
package ms.bd.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

final class DevSettingsCheck extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int i, long j, String iArg, Object oArg) throws Throwable {
        Context mContext = ContextProvider.getInstance().getContext();
        int result;
        try {
            // Before API 17 the value is read from Settings.System; from API 17 on it comes from
            // Settings.Global, with a default of 0 in both cases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = Settings.System.getInt(mContext.getContentResolver(), (String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}), 0) != 0 ? 1 : 0;
            } else {
                result = Settings.Global.getInt(mContext.getContentResolver(), (String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}), 0) != 0 ? 1 : 0;
            }
            // Example: a stored 1 gives 2, and an absent key reads as the default 0 and gives 1.
            if (result != 0) {
                result = 2;
            } else {
                result = 1;
            }
        } catch (Throwable th) {
            result = -1;
        }

        return result;
    }
}
