/*
 * Carries the app's identity values, fixed when the config is built: a(Application, Configurator)
 * makes a Builder holding the application, lets the configurator call its setters, then copies
 * every builder field into a new immutable config. The builder's setters share short names and are
 * told apart by argument type, so which value a call sets depends on the Java overload chosen.
 * EMPTY is the config with no application and all defaults.
 */
package com.bytedance.ies.ugc.appcontext;

import android.app.Application;

/**
 * The app identity handed to {@link AppContextHolder}: built with {@link #a(Application, Configurator)},
 * whose builder setters are short-named (a/b/c/d/e by type), as AppInitializer calls them.
 */
public final class AppContextConfig {

    /** Fills a {@link Builder}. */
    public interface Configurator {
        /**
         * Called once, on a fresh builder that already holds the application, before any field is
         * copied.
         */
        void configure(Builder builder);
    }

    /**
     * Built from a builder with a null application, so it reports debug false, releaseBuild true,
     * zero ids and versions, empty strings and no activity filter.
     */
    static final AppContextConfig EMPTY = new AppContextConfig(new Builder(null));

    private final Application application;
    private final int appId;
    private final String appName;
    private final String appTitle;
    private final int sdkVersion;
    private final boolean debug;
    private final String versionName;
    private final long versionCode;
    private final String channel;
    private final String sdkName;
    private final boolean releaseBuild;
    private final AppLifecycle.ActivityFilter activityFilter;

    /**
     * Fields are copied here once, so setters called afterwards on a kept builder reference do not
     * reach this config.
     */
    private AppContextConfig(Builder b) {
        application = b.application;
        appId = b.appId;
        appName = b.appName;
        appTitle = b.appTitle;
        sdkVersion = b.sdkVersion;
        debug = b.debug;
        versionName = b.versionName;
        versionCode = b.versionCode;
        channel = b.channel;
        sdkName = b.sdkName;
        releaseBuild = b.releaseBuild;
        activityFilter = b.activityFilter;
    }

    public static AppContextConfig a(Application app, Configurator configurator) {
        Builder builder = new Builder(app);
        // With a null configurator, the config holds only the application and the builder
        // defaults.
        if (configurator != null) {
            configurator.configure(builder);
        }
        return new AppContextConfig(builder);
    }

    /**
     * Overloads are picked by static type: a(100) sets appId while a(100L) sets versionCode, and
     * a("x") sets the title while b("x") sets the name.
     */
    public static final class Builder {
        private final Application application;
        private int appId;
        private String appName = "";
        private String appTitle = "";
        private int sdkVersion;
        private boolean debug;
        private String versionName = "";
        private long versionCode;
        private String channel = "";
        private String sdkName = "";
        /**
         * Release defaults to true and debug to false, so a configurator that sets neither yields
         * a release, non-debug config.
         */
        private boolean releaseBuild = true;
        private AppLifecycle.ActivityFilter activityFilter;

        /**
         * Package-private, so code outside this package reaches a builder only through a
         * Configurator.
         */
        Builder(Application application) {
            this.application = application;
        }

        /** App id (aid). */
        public Builder a(int appId) { this.appId = appId; return this; }
        /** App name as the servers know it. */
        public Builder b(String appName) { this.appName = appName; return this; }
        /** App title as shown to people. */
        public Builder a(String appTitle) { this.appTitle = appTitle; return this; }
        /** SDK version of the app's client libraries. */
        public Builder b(int sdkVersion) { this.sdkVersion = sdkVersion; return this; }
        /** Debug build. */
        public Builder a(boolean debug) { this.debug = debug; return this; }
        /** Release build. */
        public Builder b(boolean releaseBuild) { this.releaseBuild = releaseBuild; return this; }
        /** Version name. */
        public Builder c(String versionName) { this.versionName = versionName; return this; }
        /** Version code. */
        public Builder a(long versionCode) { this.versionCode = versionCode; return this; }
        /** Distribution channel. */
        public Builder e(String channel) { this.channel = channel; return this; }
        /** SDK name. */
        public Builder d(String sdkName) { this.sdkName = sdkName; return this; }
        /** Which activities AppLifecycle leaves out of its tracking (true = left out). */
        public Builder a(AppLifecycle.ActivityFilter filter) { this.activityFilter = filter; return this; }
    }

    public Application getApplication() { return application; }
    public int getAppId() { return appId; }
    public String getAppName() { return appName; }
    public String getAppTitle() { return appTitle; }
    public int getSdkVersion() { return sdkVersion; }
    public boolean isDebug() { return debug; }
    public String getVersionName() { return versionName; }
    public long getVersionCode() { return versionCode; }
    public String getChannel() { return channel; }
    public String getSdkName() { return sdkName; }
    public boolean isReleaseBuild() { return releaseBuild; }
    public AppLifecycle.ActivityFilter getActivityFilter() { return activityFilter; }
}
