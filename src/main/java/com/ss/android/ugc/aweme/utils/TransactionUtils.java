package com.ss.android.ugc.aweme.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an activity's saved state under the binder transaction limit: when the state saved on
 * stop parcels to more than the limit, every entry but the kept keys is dropped from it, so the
 * system's transaction does not fail with TransactionTooLargeException.
 */
public final class TransactionUtils {
    public interface Callback {
    }

    private TransactionUtils() {
    }

    public static void start(Callback callback, Application application, int limitBytes, boolean b1,
                             boolean b2, List<String> keptKeys) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (sizeOf(outState) <= limitBytes) {
                    return;
                }
                for (String key : new ArrayList<>(outState.keySet())) {
                    if (!keptKeys.contains(key)) {
                        outState.remove(key);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static int sizeOf(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }
}
