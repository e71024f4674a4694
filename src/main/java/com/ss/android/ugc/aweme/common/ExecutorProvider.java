/*
 * Hands out executors for background work and sends every analytics call down one dispatch path.
 * getExecutor, get and a only forward to ThreadPools, and get and a return the same background
 * executor. defaultSingleExecutor builds its one worker on the first call and reuses it
 * afterwards. Each logEvent, onEvent and report overload ends in logEvent(String, JSONObject),
 * which drops bad names, fills in empty params, writes a debug line and then calls the listeners
 * in registration order on the caller's thread.
 */
package com.ss.android.ugc.aweme.common;

import android.util.Log;

import com.ss.android.ugc.aweme.app.event.EventParams;
import com.ss.android.ugc.aweme.thread.ThreadPools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors for small background jobs, and the entry the app's analytics events go through.
 * Events are handed to the registered {@link EventListener}s (the analytics uploader) and logged;
 * with no listener they are only logged.
 */
public final class ExecutorProvider {

    /** Receives every analytics event with its parameters as JSON. */
    public interface EventListener {
        /**
         * Every listener of one event gets the same JSONObject instance, so a change made by one
         * listener is seen by the listeners called after it.
         */
        void onEvent(String event, JSONObject params);
    }

    private static final String TAG = "AnalyticsEvent";
    /**
     * Dispatch walks a snapshot of the list, so a listener added or removed during delivery takes
     * effect from the next event. addIfAbsent keeps the same listener from being registered twice.
     */
    private static final CopyOnWriteArrayList<EventListener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a thread that reads it as non-null outside the lock also sees the fully built
     * executor.
     */
    private static volatile ExecutorService sSingle;

    private ExecutorProvider() {
    }

    /** The app's general pool. */
    public static ExecutorService getExecutor() {
        return ThreadPools.getExecutor();
    }

    public static Executor a() {
        return ThreadPools.getBackgroundExecutor();
    }

    public static Executor get() {
        return ThreadPools.getBackgroundExecutor();
    }

    /** One background thread that runs its jobs in order. */
    public static ExecutorService defaultSingleExecutor() {
        // The outer test skips the lock once the executor exists. The inner test stops two first
        // callers from each creating a thread.
        if (sSingle == null) {
            synchronized (ExecutorProvider.class) {
                if (sSingle == null) {
                    sSingle = Executors.newSingleThreadExecutor(r -> {
                        Thread t = new Thread(r, "aweme-single");
                        // A daemon thread doesn't keep the JVM alive, so jobs still queued at exit
                        // may never run.
                        t.setDaemon(true);
                        return t;
                    });
                }
            }
        }
        return sSingle;
    }

    public static void addEventListener(EventListener listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void removeEventListener(EventListener listener) {
        LISTENERS.remove(listener);
    }

    public static void logEvent(String event, JSONObject params) {
        // A null or empty name drops the call entirely: no log line is written and no listener
        // sees it.
        if (event == null || event.isEmpty()) {
            return;
        }
        JSONObject json = params != null ? params : new JSONObject();
        Log.d(TAG, event + " " + json);
        for (EventListener l : LISTENERS) {
            l.onEvent(event, json);
        }
    }

    public static void logEvent(String event, Map<String, String> params) {
        logEvent(event, toJson(params));
    }

    public static void logEvent(String event, EventParams params) {
        logEvent(event, params == null ? null : params.build());
    }

    public static void onEvent(String event, Map<String, String> params) {
        logEvent(event, params);
    }

    public static void onEvent(String event, EventParams params) {
        logEvent(event, params);
    }

    public static void onEvent(String event, JSONObject params) {
        logEvent(event, params);
    }

    /** A developer (monitoring) event; goes the same way. */
    public static void report(String event, Map<String, String> params) {
        logEvent(event, params);
    }

    public static void report(String event, JSONObject params) {
        logEvent(event, params);
    }

    private static JSONObject toJson(Map<String, String> params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> e = it.next();
                try {
                    // JSONObject.put with a null value removes the name, so an entry whose value
                    // is null is left out as well.
                    json.put(e.getKey(), e.getValue());
                } catch (JSONException ignored) {
                    // a null key is left out
                }
            }
        }
        return json;
    }
}
