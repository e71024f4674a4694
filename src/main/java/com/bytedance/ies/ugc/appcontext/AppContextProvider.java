package com.bytedance.ies.ugc.appcontext;

import android.content.Context;

/** Static access to the Application context for code outside the app's own packages. */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
