package com.ss.android.ugc.playerkit.simapicommon;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the player kit needs from the host app: the application, an executor for background work,
 * the app facts (IAppConfig), the event sink, and the light sensor with the thread its readings
 * arrive on. The app sets it up at player init (install); until then the application is null and
 * events go nowhere.
 */
public final class SimApiProvider {
    private static volatile Application application;
    private static volatile IAppConfig appConfig;
    private static volatile IEvent eventSender;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "simkit-worker");
        t.setDaemon(true);
        return t;
    });
    private static HandlerThread sensorThread;
    private static final Info INFO = new Info();

    private SimApiProvider() {
    }

    public static void install(Application app, IAppConfig config, IEvent events) {
        application = app;
        appConfig = config;
        eventSender = events;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    /** The API object handed to each playback (PlaybackMeta.setSimApi): the app facts. */
    public static IAppConfig get() {
        return appConfig;
    }

    public static Info getInstance() {
        return INFO;
    }

    public static IEvent getEventSender() {
        IEvent sender = eventSender;
        return sender != null ? sender : (name, data) -> { };
    }

    /** Sends the player's self-check (radar) records to the event sink; enabled once events have a sink. */
    public static RadarTransmitter getRadarTransmitter() {
        return RADAR;
    }

    private static final RadarTransmitter RADAR = new RadarTransmitter();

    public static final class RadarTransmitter {
        public boolean isEnabled() {
            return eventSender != null;
        }

        public void transmit(String name, org.json.JSONObject data) {
            getEventSender().onEvent(name, data);
        }
    }

    public static Sensor getDefaultSensor(SensorManager manager) {
        return manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    /** The thread sensor readings arrive on: a background thread, or the main thread. */
    public static synchronized Handler getSensorHandler(boolean background) {
        if (!background) {
            return new Handler(Looper.getMainLooper());
        }
        if (sensorThread == null) {
            sensorThread = new HandlerThread("simkit-sensor");
            sensorThread.start();
        }
        return new Handler(sensorThread.getLooper());
    }

    /** App facts read from the installed IAppConfig (empty values before install). */
    public static final class Info {
        public int getAppId() {
            IAppConfig c = appConfig;
            return c == null ? 0 : c.getAppId();
        }

        public String getAppVersion() {
            IAppConfig c = appConfig;
            return c == null ? "" : c.getVersionName();
        }

        public String getChannel() {
            IAppConfig c = appConfig;
            return c == null ? "" : c.getChannel();
        }

        /** "wifi", "mobile" or "none" for the active network of the given (or the app) context. */
        public String getNetworkType(Context context) {
            Context ctx = context != null ? context : application;
            if (ctx == null) {
                return "none";
            }
            android.net.ConnectivityManager cm =
                    (android.net.ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
    }
}
