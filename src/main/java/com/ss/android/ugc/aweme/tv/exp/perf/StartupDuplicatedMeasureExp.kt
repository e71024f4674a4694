/*
 * Reads the startup measure optimization flag, with DEFAULT_GROUP as the fallback argument, and
 * passes it through printBoolean labelled StartupDuplicatedMeasureExp.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger

object StartupDuplicatedMeasureExp : StartupExpLogger() {

    fun isEnabled(): Boolean = printBoolean("StartupDuplicatedMeasureExp") {
        AbMock.getInstance().getBoolean(
            true,
            "tv_android_startup_measure_opt",
            31744,
            DEFAULT_GROUP
        )
    }

    const val ENABLE = true
    const val DEFAULT_GROUP = false
}
