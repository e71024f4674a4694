/*
 * Tracks created activities through one lifecycle callback and hands out a copy for the view tree
 * dump. Creation appends and destruction removes, so the list stays oldest first. All access locks
 * ActivityTracker.class, the same lock the static synchronized methods use. For example, A
 * created, B created, then A destroyed leaves [B].
 */
package com.bytedance.crash.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps weak references to the live activities, oldest first, for the view tree dump.
 */
public final class ActivityTracker {
    private static final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
    private static boolean registered;

    private ActivityTracker() {
    }

    public static synchronized void register(Application application) {
        // The registered flag makes repeated calls do nothing, so the callback is added to the
        // application only once.
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                synchronized (ActivityTracker.class) {
                    activities.add(new WeakReference<>(activity));
                }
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
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityTracker.class) {
                    Iterator<WeakReference<Activity>> it = activities.iterator();
                    while (it.hasNext()) {
                        Activity a = it.next().get();
                        // Entries whose activity was already garbage collected are dropped in the
                        // same pass as the destroyed activity.
                        if (a == null || a == activity) {
                            it.remove();
                        }
                    }
                }
            }
        });
    }

    /** A copy of the list; null before register. */
    public static synchronized ArrayList<WeakReference<Activity>> getActivityList() {
        // The copy holds the same WeakReference objects as the list. Returning null rather than an
        // empty list tells the caller that tracking never started.
        return registered ? new ArrayList<>(activities) : null;
    }
}
