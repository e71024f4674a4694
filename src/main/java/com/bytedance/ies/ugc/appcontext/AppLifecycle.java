package com.bytedance.ies.ugc.appcontext;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Tracks the app's activities: the current (resumed) one, whether the app is in the foreground
 * (at least one started activity), and streams of created/destroyed activities and of foreground
 * changes. Activities that the configured {@link ActivityFilter} accepts are left out.
 */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    /** Returns true for an activity that the tracking leaves out. */
    public interface ActivityFilter {
        boolean a(Activity activity);
    }

    private static final AppLifecycle INSTANCE = new AppLifecycle();

    private final BehaviorSubject<Boolean> foreground = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> ready = BehaviorSubject.createDefault(false);
    private final PublishSubject<Activity> created = PublishSubject.create();
    private final PublishSubject<Activity> destroyed = PublishSubject.create();

    private Application application;
    private ActivityFilter filter;
    private WeakReference<Activity> current = new WeakReference<>(null);
    private int startedCount;
    private boolean active;

    private AppLifecycle() {
    }

    /** Registers the tracking on the application once; later calls only replace the filter. */
    static synchronized void init(Application app, ActivityFilter activityFilter) {
        INSTANCE.filter = activityFilter;
        if (app != null && INSTANCE.application != app) {
            if (INSTANCE.application != null) {
                INSTANCE.application.unregisterActivityLifecycleCallbacks(INSTANCE);
            }
            INSTANCE.application = app;
            app.registerActivityLifecycleCallbacks(INSTANCE);
        }
    }

    public static AppLifecycle get() {
        return INSTANCE;
    }

    /** Subscribes to foreground changes (true = foreground), starting with the current state. */
    public Disposable observe(Consumer<Boolean> onChange, Consumer<Throwable> onError) {
        return foreground.distinctUntilChanged().subscribe(onChange, onError);
    }

    /** The current foreground state, then every change. */
    public static Observable<Boolean> current() {
        return INSTANCE.foreground.distinctUntilChanged();
    }

    /** Foreground changes only (true = came to the foreground). */
    public static Observable<Boolean> foregroundChanges() {
        return INSTANCE.foreground.distinctUntilChanged().skip(1);
    }

    /** Background changes only (true = went to the background). */
    public static Observable<Boolean> getBackgroundObservable() {
        return foregroundChanges().map(fg -> !fg);
    }

    /** True once the first activity has been resumed (the app is ready to be used). */
    public static Observable<Boolean> readyEvents() {
        return INSTANCE.ready.distinctUntilChanged();
    }

    public static Observable<Activity> activityCreatedEvents() {
        return INSTANCE.created;
    }

    public static Observable<Activity> activityDestroyedEvents() {
        return INSTANCE.destroyed;
    }

    public static Activity getCurrentActivity() {
        return INSTANCE.current.get();
    }

    public static boolean isAppInBackground() {
        return !INSTANCE.foreground.getValue();
    }

    /** True while any tracked activity is started (the app is being used). */
    public static boolean isActive() {
        return INSTANCE.active;
    }

    private boolean skip(Activity activity) {
        ActivityFilter f = filter;
        return f != null && f.a(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (skip(activity)) return;
        current = new WeakReference<>(activity);
        created.onNext(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (skip(activity)) return;
        startedCount++;
        active = true;
        if (startedCount == 1) {
            foreground.onNext(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (skip(activity)) return;
        current = new WeakReference<>(activity);
        ready.onNext(true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (skip(activity)) return;
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            active = false;
            foreground.onNext(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (skip(activity)) return;
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
        destroyed.onNext(activity);
    }
}
