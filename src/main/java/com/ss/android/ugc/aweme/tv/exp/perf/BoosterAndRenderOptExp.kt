/*
 * Reads the startup booster and render optimization flag, with DEFAULT_GROUP as the fallback
 * argument, and passes the result through printBoolean under its label.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger

object BoosterAndRenderOptExp : StartupExpLogger() {

    fun isEnabled(): Boolean = printBoolean("BoosterAndRenderOptExp") {
        AbMock.getInstance().getBoolean(
            true,
            "tv_android_startup_booster_render_optimize",
            31744,
            DEFAULT_GROUP
        )
    }

    const val DEFAULT_GROUP = false
}
