/*
 * Reads a string from a named preferences store: the string argument names the store, the object
 * argument is the key, and null comes back when the key is absent.
 */
package ms.bd.device;

import android.content.Context;

import com.tiktok.tv.legacy.keva.LegacyKevaProvider;

final class KevaGetStringTask extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int i, long j, String str, Object obj) throws Throwable {
        Context mContext = ContextProvider.getInstance().getContext();
        // A non-String object argument throws ClassCastException out of execute.
        String spKey = (String) obj;
        return LegacyKevaProvider.getPrefs(mContext, str, 0).getString(spKey, null);
    }
}
