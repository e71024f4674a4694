/*
 * Keeps a static list of callbacks and installs one Application lifecycle listener that forwards
 * each resume and pause to every callback in the list; the listener reads the list on each event,
 * so callbacks added after installation still get later events.
 */
package com.bytedance.ies.uikit.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes activity resume and pause on to registered callbacks. It hooks into the Application
 * the first time {@link #init} is given one; callbacks may be registered before that.
 */
public final class ActivityLifecycleHelper {

    public interface Callback {
        void onResume(Activity activity);

        void onPause(Activity activity);
    }

    /**
     * Copy-on-write so the forwarding loops can iterate while callbacks register or unregister
     * without a ConcurrentModificationException.
     */
    private static final List<Callback> CALLBACKS = new CopyOnWriteArrayList<>();
    /**
     * Set under the class lock in init; once true, later Applications are ignored, so init
     * registers at most one listener.
     */
    private static boolean installed;

    private ActivityLifecycleHelper() {
    }

    public static void register(Callback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
        // Each register also tries to install through AppContextHolder's Application; if none can
        // be found yet, nothing is installed until a later init or register call.
        android.content.Context app = com.bytedance.ies.ugc.appcontext.AppContextHolder.getApplication();
        if (app instanceof Application) {
            init((Application) app);
        }
    }

    public static void unregister(Callback callback) {
        CALLBACKS.remove(callback);
    }

    public static synchronized void init(Application application) {
        if (installed || application == null) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) {
                for (Callback c : CALLBACKS) c.onResume(a);
            }
            @Override public void onActivityPaused(Activity a) {
                for (Callback c : CALLBACKS) c.onPause(a);
            }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }
}
