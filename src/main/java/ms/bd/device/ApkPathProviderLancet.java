/*
 * Looks up ApplicationInfo through the given PackageManager, querying with flags 0 in both
 * branches. NameNotFoundException is passed on to the caller.
 */
package ms.bd.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.ies.ugc.appcontext.AppContextProvider;

public class ApkPathProviderLancet {
    private ApkPathProviderLancet() {
    }

    static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        if (TextUtils.equals(packageName, AppContextProvider.getContext().getPackageName())) {
            return pm.getApplicationInfo(packageName, 0);
        }
        return pm.getApplicationInfo(packageName, 0);
    }
}
