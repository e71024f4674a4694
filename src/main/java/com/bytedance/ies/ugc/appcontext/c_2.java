package com.bytedance.ies.ugc.appcontext;

import android.content.Context;

/**
 * Short-named access to the application context (the name the image pipeline start uses).
 */
public final class c_2 {
    private c_2() {
    }

    public static Context a() {
        return AppContextHolder.getContext();
    }
}
