package com.bytedance.ies.ugc.appcontext;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Process-wide holder of the Application and of the app identity (ids, names, version, channel,
 * hosts). Filled once at start by AppInitializer.initAppContext through {@link #a(AppContextConfig)}
 * and {@link #a(String, String, String)}; read everywhere else.
 */
public final class AppContextHolder {

    /** Version code and name as read from the installed package. */
    public static final class VersionInfo {
        public final long versionCode;
        public final String versionName;

        public VersionInfo(long versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }
    }

    /** Version code, name and update code as read from the app's meta-data. */
    public static final class VersionSnapshot {
        public final long versionCode;
        public final String versionName;
        public final long updateVersionCode;

        public VersionSnapshot(long versionCode, String versionName, long updateVersionCode) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.updateVersionCode = updateVersionCode;
        }
    }

    private static volatile Application sApplication;
    private static volatile AppContextConfig sConfig;
    private static volatile String sHostUrl = "";
    private static volatile String sChannelHost = "";
    private static volatile String sWebHost = "";
    private static volatile String sDeviceId = "";
    private static volatile String sProcessName;

    /** The distribution channel; kept equal to {@link #getChannel()}. */
    public static volatile String channel = "";

    private AppContextHolder() {
    }

    /** Takes the Application and the app identity; starts activity tracking in AppLifecycle. */
    public static void a(AppContextConfig config) {
        sConfig = config;
        sApplication = config.getApplication();
        channel = config.getChannel();
        AppLifecycle.init(sApplication, config.getActivityFilter());
    }

    /** Sets the API host, the channel host and the web host (host names, no scheme). */
    public static void a(String apiHost, String channelHost, String webHost) {
        sHostUrl = apiHost == null ? "" : apiHost;
        sChannelHost = channelHost == null ? "" : channelHost;
        sWebHost = webHost == null ? "" : webHost;
    }

    /** The Application context. */
    public static Context a() {
        return getContext();
    }

    public static Application getApplication() {
        Application app = sApplication;
        if (app == null) {
            app = currentApplication();
            sApplication = app;
        }
        return app;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context get() {
        return getApplication();
    }

    public static Context context() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getApplicationContext() {
        return getApplication();
    }

    public static Context getSApplicationContext() {
        return getApplication();
    }

    private static AppContextConfig config() {
        AppContextConfig c = sConfig;
        return c != null ? c : AppContextConfig.EMPTY;
    }

    public static int getAppId() {
        return config().getAppId();
    }

    public static long getAidLong() {
        return config().getAppId();
    }

    public static long getSdkAidLong() {
        return config().getAppId();
    }

    public static String getAppName() {
        return config().getAppName();
    }

    public static String getAppTitle() {
        return config().getAppTitle();
    }

    public static String getChannel() {
        return channel;
    }

    public static String getVersion() {
        return config().getVersionName();
    }

    public static String getVersionName() {
        return config().getVersionName();
    }

    public static int getVersionCode() {
        return (int) config().getVersionCode();
    }

    public static long getVersionCodeLong() {
        return config().getVersionCode();
    }

    public static String getDefaultVersionName() {
        return config().getVersionName();
    }

    public static long getDefaultVersionCode() {
        return config().getVersionCode();
    }

    public static String getSdkName() {
        return config().getSdkName();
    }

    public static int getSdkVersion() {
        return config().getSdkVersion();
    }

    public static boolean getReleaseBuild() {
        return config().isReleaseBuild();
    }

    public static boolean isDebug() {
        return config().isDebug();
    }

    public static String getHostUrl() {
        return sHostUrl;
    }

    public static String getChannelHost() {
        return sChannelHost;
    }

    public static String getWebHost() {
        return sWebHost;
    }

    /** The device id given by device registration, "" until then. */
    public static String getDeviceId() {
        return sDeviceId;
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId == null ? "" : deviceId;
    }

    /** This process's name, looked up once ("" when it can't be found). */
    public static String getProcessName() {
        String name = sProcessName;
        if (name != null) {
            return name;
        }
        name = "";
        Context context = getApplication();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am != null ? am.getRunningAppProcesses() : null;
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
            if (name.isEmpty()) {
                name = context.getPackageName();
            }
        }
        sProcessName = name;
        return name;
    }

    /** The running Application, found through the framework when nothing was set yet. */
    private static Application currentApplication() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            return (Application) at.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
