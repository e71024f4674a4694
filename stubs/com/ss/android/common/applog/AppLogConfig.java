// Stub: replaces the maker's analytics SDK config holder (com.ss.android.common.applog.AppLogConfig,
// not served by any registry), written from its caller (the debug panel's event sender switch). It
// keeps the debug target (the address events are mirrored to for inspection) and whether that
// mirroring is on; the analytics stand-in has no debug sink, so nothing else reads them yet.
package com.ss.android.common.applog;

public final class AppLogConfig {
    private static final AppLogConfig INSTANCE = new AppLogConfig();

    private volatile String debugValue = "";
    private volatile boolean debugEnabled;

    private AppLogConfig() {
    }

    public static AppLogConfig getInstance() {
        return INSTANCE;
    }

    public void setDebugValue(String value) {
        this.debugValue = value == null ? "" : value;
    }

    public String getDebugValue() {
        return debugValue;
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }
}
