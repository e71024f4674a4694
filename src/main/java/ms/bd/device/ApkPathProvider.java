/*
 * A task that returns the app's installed APK path, using sourceDir and falling back to
 * publicSourceDir when sourceDir is null.
 */
package ms.bd.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;

final class ApkPathProvider extends TaskRegistry.BaseTask {

    @Override
    public final Object execute(int i, long j, String key, Object arg) throws Throwable {
        final Context context = AppContextHolder.getInstance().getContext();
        // NameNotFoundException from the lookup propagates to the task's caller.
        ApplicationInfo ai = ApkPathProviderLancet.getApplicationInfo(context.getPackageManager()
                , context.getPackageName()
                , 0
        );

        return ai.sourceDir != null ? ai.sourceDir : ai.publicSourceDir;
    }
}
