package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2

object StartupOptimizeLegacyExp {
    val DISABLED = 0
    val ENABLED_STATIC_IMAGE_SPLASH = 1
    val ENABLED_VIDEO_SPLASH = 2

    //true if new logo splash/video splash is enabled
    fun isLegacyExpEnabled(): Boolean {
        // Reads the key twice; true when either read yields 1 or 2, false for 0 or anything else.
        return c_2.a().a(true, "tv_android_startup_opt_v4", 31744, ENABLED_VIDEO_SPLASH) == ENABLED_VIDEO_SPLASH ||
                c_2.a().a(true, "tv_android_startup_opt_v4", 31744, ENABLED_VIDEO_SPLASH) == ENABLED_STATIC_IMAGE_SPLASH
    }

    //true if new video splash enabled
    fun isNewVideoSplashEnabled(): Boolean {
        return c_2.a().a(true, "tv_android_startup_opt_v4", 31744, ENABLED_VIDEO_SPLASH) == ENABLED_VIDEO_SPLASH
    }

    //true if new static image splash enabled
    fun isStaticImageSplashEnabled(): Boolean {
        // Same arguments as isNewVideoSplashEnabled; true only for 1.
        return c_2.a().a(true, "tv_android_startup_opt_v4", 31744, ENABLED_VIDEO_SPLASH) == ENABLED_STATIC_IMAGE_SPLASH
    }
}
