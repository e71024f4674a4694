// Stub: stands in for a short-named helper "a_2" of the maker's Fresco fork (com.facebook.common.f,
// not part of the served Fresco): a(context) remembers the application context for the image
// code, b(tag, msg, error) logs a warning.
package com.facebook.common.f;

import android.content.Context;
import android.util.Log;

public final class a_2 {
    private static volatile Context appContext;

    private a_2() {
    }

    public static void a(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context a() {
        return appContext;
    }

    public static void b(String tag, String msg, Throwable error) {
        Log.w(tag, msg, error);
    }
}
