// Stub: replaces the maker's start-up class booster (com.bytedance.common.profilesdk.boost, not
// served). The real one preloads the classes of a recorded list with native help; this one does the
// plain part: it reads the list (one class name a line) from the app's assets and loads each class
// without initialising it, so later first use is cheaper. Names it can't load are skipped.
package com.bytedance.common.profilesdk.boost;

import android.app.Application;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class ProfileBooster {
    private static volatile Application application;
    private static volatile boolean debug;

    private ProfileBooster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static Boost withClassList(String assetName) {
        return new Boost(assetName);
    }

    public static final class Boost {
        private final String assetName;

        Boost(String assetName) {
            this.assetName = assetName;
        }

        /** Loads the listed classes; returns how many were loaded. */
        public int boost() {
            Application app = application;
            if (app == null) return 0;
            int loaded = 0;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open(assetName)))) {
                ClassLoader loader = app.getClassLoader();
                String line;
                while ((line = r.readLine()) != null) {
                    String name = line.trim();
                    if (name.isEmpty() || name.startsWith("#")) continue;
                    try {
                        Class.forName(name, false, loader);
                        loaded++;
                    } catch (Throwable t) {
                        if (debug) Log.d("ProfileBooster", "skip " + name);
                    }
                }
            } catch (Exception e) {
                if (debug) Log.d("ProfileBooster", "no class list " + assetName);
            }
            return loaded;
        }
    }
}
