/*
 * Wraps PackageManager.getApplicationInfo and passes 0 as the flags.
 */
package ms.bd.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;

public class AppInfoReader$_lancet {

    private AppInfoReader$_lancet() {
    }

    static ApplicationInfo getApplicationInfoSafely(PackageManager packageManager, String str, int i) throws PackageManager.NameNotFoundException {
        TextUtils.equals(str, AppContextHolder.getContext().getPackageName());
        // A NameNotFoundException from the lookup propagates to the caller.
        return packageManager.getApplicationInfo(str, 0);
    }
}
