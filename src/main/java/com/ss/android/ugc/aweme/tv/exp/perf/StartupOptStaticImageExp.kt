package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2

object StartupOptStaticImageExp {
    const val ENABLE = true
    const val DISABLE = false

    //true if new static image splash enable
    fun isEnabled(): Boolean {
        // Passes DISABLE as the last argument; the result is returned unchanged.
        return c_2.a().a(true, "startup_opt_splash_static_image", 31744, DISABLE)
    }
}
