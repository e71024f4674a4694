package com.tiktok.tv.legacy.image;

import android.content.Context;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;

/**
 * The application context for the image pipeline's start-up.
 */
final class AppContextProvider {
    private AppContextProvider() {
    }

    static Context getContext() {
        return AppContextHolder.getContext();
    }
}
