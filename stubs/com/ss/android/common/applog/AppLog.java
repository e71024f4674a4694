// Stub: replaces the maker's analytics SDK entry (com.ss.android.common.applog.AppLog, not served by any
// registry), written from its callers. It keeps the ids device registration gave (network and
// security callers read them), adds the common parameters to URLs, and records every event in an
// in-memory queue with the current session id; flush() packs the queue into one batch, tells the
// session listeners (onLogSessionBatch) and hands it to the upload sink; without another sink set, the
// batch is posted as JSON on the SDK's worker thread to the log endpoint (LOG_URL, a placeholder host
// that the backend replacement serves). Recorded events stay readable through getRecordedEvents.
// Sessions follow the activities: the first resume starts one, and a pause not followed by a
// resume within SESSION_INTERVAL_MS ends it.
package com.ss.android.common.applog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.ss.android.common.AppContext;
import com.ss.android.deviceregister.DeviceRegisterUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class AppLog {
    /** A session ends when the app stays paused this long. */
    public static final long SESSION_INTERVAL_MS = 30_000L;

    /** The log endpoint batches are posted to when no other upload sink is set. */
    public static final String LOG_URL = "https://log-host.example/service/2/app_log/";

    /** Told when a session starts, when a batch of its events is packed, and when it ends. */
    public interface SessionListener {
        void onSessionStart(long sessionId);

        void onLogSessionBatch(long sessionId, String session, JSONObject json);

        void onSessionEnd(long sessionId, String session, JSONObject json);
    }

    /** Told when the SDK's config (local or from the server) changed. */
    public interface ConfigUpdateListener {
        void onRemoteConfigUpdate(boolean updated);

        void onConfigUpdate();
    }

    public interface LogEncryptConfig {
        boolean isEncryptEnabled();
    }

    /** Receives packed batches for upload (the log endpoint). */
    public interface UploadSink {
        void upload(JSONObject batch);
    }

    /** One recorded event. */
    public static final class Event {
        public final String name;
        public final JSONObject params;
        public final long time;
        public final long sessionId;

        Event(String name, JSONObject params, long time, long sessionId) {
            this.name = name;
            this.params = params;
            this.time = time;
            this.sessionId = sessionId;
        }
    }

    private static volatile String serverDeviceId = "";
    private static volatile String installId = "";
    private static final Object LOCK = new Object();
    private static final List<Event> queue = new ArrayList<>();
    private static final List<Event> recorded = new ArrayList<>();
    private static final CopyOnWriteArrayList<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private static final Bundle customerHeader = new Bundle();
    private static final JSONObject appTrack = new JSONObject();
    private static volatile ConfigUpdateListener configUpdateListener;
    private static volatile LogEncryptConfig logEncryptConfig;
    private static volatile AppContext appContext;
    private static volatile UploadSink uploadSink;
    private static volatile Object aliYunHandler;
    private static volatile boolean releaseBuild;
    private static volatile boolean notRequestSender;
    private static volatile boolean useGoogleAdId;
    private static volatile int appCount;
    private static long sessionCounter;
    private static long sessionId;
    private static String session;
    private static Handler handler;
    private static final Runnable endSessionRunnable = AppLog::endSession;

    private AppLog() {
    }

    public static String getServerDeviceId() {
        return serverDeviceId;
    }

    public static String getInstallId() {
        return installId;
    }

    public static void setIds(String deviceId, String iid) {
        serverDeviceId = deviceId == null ? "" : deviceId;
        installId = iid == null ? "" : iid;
        NetUtil.setAppParam("device_id", serverDeviceId.isEmpty() ? null : serverDeviceId);
        NetUtil.setAppParam("iid", installId.isEmpty() ? null : installId);
    }

    /** Adds the common parameters the URL lacks (when allowed). */
    public static String addCommonParams(String url, boolean canAddCommonParam) {
        NetUtil.ensureRegistered();
        return canAddCommonParam ? NetworkParams.addCommonParams(url) : url;
    }

    // ---- set-up ----

    public static void addAppCount() {
        appCount++;
    }

    public static void setIsNotRequestSender(boolean value) {
        notRequestSender = value;
    }

    public static void setReleaseBuild(boolean value) {
        releaseBuild = value;
    }

    /** Keeps the app's identity and starts device registration. */
    public static void setAppContext(AppContext context) {
        appContext = context;
        if (context != null) {
            if (context.getChannel() != null) NetUtil.setAppParam("channel", context.getChannel());
            NetUtil.setAppParam("aid", String.valueOf(context.getAid()));
            NetUtil.setAppParam("app_name", context.getAppName());
            NetUtil.setAppParam("version_code", String.valueOf(context.getVersionCode()));
            DeviceRegisterUtils.start(context.getContext());
        }
    }

    public static AppContext getAppContext() {
        return appContext;
    }

    public static void setUseGoogleAdId(boolean value) {
        useGoogleAdId = value;
    }

    public static void setLogEncryptConfig(LogEncryptConfig config) {
        logEncryptConfig = config;
    }

    public static void setConfigUpdateListener(ConfigUpdateListener listener) {
        configUpdateListener = listener;
    }

    /** Called when the config changed (locally, or from the server when remote is true). */
    public static void notifyConfigUpdate(boolean remote) {
        ConfigUpdateListener l = configUpdateListener;
        if (l == null) return;
        if (remote) l.onRemoteConfigUpdate(true); else l.onConfigUpdate();
    }

    public static void setAliYunHanlder(Object handler) {
        aliYunHandler = handler;
    }

    public static void setAppTrack(JSONObject track) {
        if (track == null) return;
        synchronized (appTrack) {
            for (java.util.Iterator<String> it = track.keys(); it.hasNext(); ) {
                String k = it.next();
                try {
                    appTrack.put(k, track.opt(k));
                } catch (JSONException ignored) {
                    // keys of a JSONObject are never null
                }
            }
        }
    }

    /** Extra header fields sent with every batch (region, kids mode…). */
    public static void setCustomerHeader(Bundle header) {
        if (header == null) return;
        synchronized (customerHeader) {
            customerHeader.putAll(header);
        }
    }

    public static Bundle getCustomerHeader() {
        synchronized (customerHeader) {
            return new Bundle(customerHeader);
        }
    }

    public static void setUploadSink(UploadSink sink) {
        uploadSink = sink;
    }

    // ---- sessions ----

    public static void addSessionHook(SessionListener listener) {
        if (listener != null) sessionListeners.addIfAbsent(listener);
    }

    public static void removeSessionHook(SessionListener listener) {
        sessionListeners.remove(listener);
    }

    public static void onResume(Activity activity) {
        handler().removeCallbacks(endSessionRunnable);
        startSessionIfNone();
    }

    public static void onPause(Activity activity) {
        handler().removeCallbacks(endSessionRunnable);
        handler().postDelayed(endSessionRunnable, SESSION_INTERVAL_MS);
    }

    /** The id of the current session, 0 when none is open. */
    public static long getSessionId() {
        synchronized (LOCK) {
            return sessionId;
        }
    }

    private static void startSessionIfNone() {
        long id;
        synchronized (LOCK) {
            if (sessionId != 0) return;
            id = ++sessionCounter;
            sessionId = id;
            session = UUID.randomUUID().toString();
        }
        for (SessionListener l : sessionListeners) l.onSessionStart(id);
    }

    /** Ends the current session: its events are flushed first, then the listeners hear the end. */
    public static void endSession() {
        flush();
        long id;
        String s;
        synchronized (LOCK) {
            if (sessionId == 0) return;
            id = sessionId;
            s = session;
            sessionId = 0;
            session = null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("session_id", s);
            json.put("terminate_time", System.currentTimeMillis());
        } catch (JSONException ignored) {
            // keys are literals
        }
        for (SessionListener l : sessionListeners) l.onSessionEnd(id, s, json);
    }

    // ---- kids mode switch ----

    /** In kids mode only these events are recorded (null: all). */
    private static volatile List<String> childModeEvents;

    /** Entering or leaving kids mode: events of the old mode are dropped and the ids blanked. */
    public static void clearWhenSwitchChildMode(boolean childMode) {
        synchronized (LOCK) {
            queue.clear();
        }
        setIds("", "");
    }

    /** The events kids mode may record; null lifts the filter. */
    public static void setWhiteEventFilterForChildMode(List<String> events) {
        childModeEvents = events == null ? null : new ArrayList<>(events);
    }

    /**
     * Gets the ids of the new mode: registers anew on a worker thread and tells the callback (or
     * that it failed, also when it took longer than timeoutMs).
     */
    public static void resetDidWhenSwitchChildMode(Context context, boolean childMode, long timeoutMs,
                                                   com.ss.android.deviceregister.DeviceIdCallback callback) {
        new Thread(() -> {
            long start = System.currentTimeMillis();
            String[] ids;
            try {
                ids = com.ss.android.deviceregister.DeviceRegisterUtils.resetIds(context);
            } catch (RuntimeException e) {
                ids = null;
            }
            if (callback == null) return;
            if (ids == null || System.currentTimeMillis() - start > timeoutMs) {
                callback.onDeviceIdsFailed();
            } else {
                setIds(ids[0], ids[1]);
                callback.onDeviceIdsReceived(ids[0], ids[1]);
            }
        }, "kids-mode-ids").start();
    }

    // ---- events ----

    public static void onEventV3(String event, JSONObject params) {
        if (event == null || event.isEmpty()) return;
        List<String> allowed = childModeEvents;
        if (allowed != null && !allowed.contains(event)) return;
        JSONObject copy;
        try {
            copy = params == null ? new JSONObject() : new JSONObject(params.toString());
        } catch (JSONException e) {
            copy = new JSONObject();
        }
        Event e = new Event(event, copy, System.currentTimeMillis(), getSessionId());
        synchronized (LOCK) {
            queue.add(e);
            recorded.add(e);
        }
    }

    /** Old form: the tag is the event name. */
    public static void onEvent(Context context, String tag) {
        onEventV3(tag, null);
    }

    /** Old form with category, tag, label, value, extra value and extra JSON. */
    public static void onEvent(Context context, String category, String tag, String label, long value,
                               long extValue, JSONObject extJson) {
        JSONObject p = new JSONObject();
        try {
            if (extJson != null) p = new JSONObject(extJson.toString());
            p.put("category", category);
            p.put("label", label);
            p.put("value", value);
            p.put("ext_value", extValue);
        } catch (JSONException ignored) {
            // keys are literals
        }
        onEventV3(tag, p);
    }

    /** A miscellaneous (monitoring) log, recorded as an event of that type. */
    public static void recordMiscLog(Context context, String type, JSONObject json) {
        onEventV3(type, json);
    }

    /** The events not flushed yet. */
    public static List<Event> getPendingEvents() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(queue));
        }
    }

    /** Every event recorded since start (or the last clear), flushed or not. */
    public static List<Event> getRecordedEvents() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(recorded));
        }
    }

    public static void clearRecordedEvents() {
        synchronized (LOCK) {
            recorded.clear();
            queue.clear();
        }
    }

    /** Packs the pending events into one batch, tells the session listeners and uploads it. */
    public static JSONObject flush() {
        List<Event> batch;
        long id;
        String s;
        synchronized (LOCK) {
            if (queue.isEmpty()) return null;
            batch = new ArrayList<>(queue);
            queue.clear();
            id = sessionId;
            s = session;
        }
        JSONObject json = new JSONObject();
        try {
            JSONObject header = new JSONObject();
            header.put("device_id", serverDeviceId);
            header.put("install_id", installId);
            Bundle h = getCustomerHeader();
            JSONObject custom = new JSONObject();
            for (String k : h.keySet()) custom.put(k, String.valueOf(h.get(k)));
            header.put("custom", custom);
            json.put("header", header);
            JSONArray events = new JSONArray();
            for (Event e : batch) {
                JSONObject o = new JSONObject();
                o.put("event", e.name);
                o.put("params", e.params);
                o.put("local_time_ms", e.time);
                o.put("session_id", e.sessionId);
                events.put(o);
            }
            json.put("event_v3", events);
        } catch (JSONException ignored) {
            // keys are literals
        }
        if (id != 0) {
            for (SessionListener l : sessionListeners) l.onLogSessionBatch(id, s, json);
        }
        UploadSink sink = uploadSink;
        if (sink != null) sink.upload(json); else postToLogEndpoint(json);
        return json;
    }

    /** Posts the batch to LOG_URL on the worker thread; a failed post is logged and the batch dropped. */
    private static void postToLogEndpoint(JSONObject batch) {
        String body = batch.toString();
        AppLogExecutor.getInstance().post(() -> {
            Request request = new Request.Builder().url(LOG_URL)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                    .build();
            try (Response response = com.bytedance.retrofit2.SsRetrofit.sharedClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    android.util.Log.w("AppLog", "log upload answered " + response.code());
                }
            } catch (java.io.IOException | RuntimeException e) {
                android.util.Log.w("AppLog", "log upload failed: " + e);
            }
        });
    }

    private static synchronized Handler handler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }
}
