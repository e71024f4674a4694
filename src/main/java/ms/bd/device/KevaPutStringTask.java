/*
 * Writes one string into a preferences store. The string argument holds the store name and the
 * key, joined by a separator from NativeBridge2.dispatch, and the object argument is the value.
 */
package ms.bd.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.tiktok.tv.legacy.keva.LegacyKevaProvider;

final class KevaPutStringTask extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int i, long j, String str, Object obj) throws Throwable {
        Context mContext = ContextProvider.getInstance().getContext();
        String value = (String) obj;
        // split treats the separator as a regular expression, and text with fewer than two parts
        // makes the kvArr[1] read throw.
        String kvArr[] = str.split((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{79, 127}));
        String spName = kvArr[0];
        String spKey = kvArr[1];
        SharedPreferences.Editor edit = LegacyKevaProvider.getPrefs(mContext, spName, 0).edit();
        edit.putString(spKey, value);
        // commit writes synchronously before execute returns null.
        edit.commit();

        return null;
    }
}
