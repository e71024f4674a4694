package com.bytedance.ies.ugc.appcontext;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide holder of the Application (minimal copy for the A/B part; the shared core part
 * owns the full class).
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Application getApplication() {
        return currentApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    /** This process's name ("" when there is no application). */
    public static String getProcessName() {
        Application app = getApplication();
        if (app == null) {
            return "";
        }
        try {
            String name = Application.getProcessName();
            return name != null ? name : app.getPackageName();
        } catch (Throwable t) {
            return app.getPackageName();
        }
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
