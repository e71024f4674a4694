/*
 * Follows which activity of the application is resumed, through activity lifecycle callbacks, and
 * holds it only weakly; it also reads the app's version name. init must run first, or
 * getTopActivity and hasTopActivity can only answer null and 0.
 */
package ms.bd.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** The app's version and its resumed activity, which the touch and sensor collectors need. */
final class AppUtils {
    /**
     * Weak, so a closed activity can be collected. It starts empty, so lookups give null before
     * the first resume.
     */
    private static volatile WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static volatile boolean tracking;

    private AppUtils() {
    }

    /** Starts following the resumed activity of the application. */
    static synchronized void init(Application application) {
        // A second call, with this or another application, returns without registering the
        // callbacks twice.
        if (tracking) {
            return;
        }
        tracking = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only when the paused activity is the one held. A late pause of an older
                // activity, coming after a newer one has resumed, then leaves the newer one in
                // place.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    static Activity getTopActivity() {
        return topActivity.get();
    }

    /** 1 while an activity of the app is resumed, else 0. */
    static int hasTopActivity() {
        return topActivity.get() != null ? 1 : 0;
    }

    static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package that cannot be found and a null version name both give an empty string.
            return info.versionName != null ? info.versionName : "";
        } catch (Throwable e) {
            return "";
        }
    }
}
