/*
 * Exposes the main background preload experiment as a boolean read through AbMock.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.AbMock

object BackgroundPreloadExp {
    @JvmStatic
    fun isMainBackgroundPreloadEnabled(): Boolean =
        AbMock.getInstance().getBoolean(true, "main_background_preload_exp", 31744, false)
}
