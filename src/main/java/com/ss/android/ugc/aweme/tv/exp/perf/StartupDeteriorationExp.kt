package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

/**
 * This exp is used to deteriorate the app's startup performance, which is used every time we want the make the app's startup performance
 * deteriorate somehow
 *
 * Make sure the exp has no delay time in online, otherwise, the startup performance will deteriorate heavily
 */
object StartupDeteriorationExp : StartupExpLogger() {
    fun delayTime(): Long {
        // The back test forces zero delay without reading the experiment.
        if (ColdStartupBackTestExp.isBackTestEnabled()) return DEFAULT
        return AbMock.getInstance().getLong(
            true,
            "startup_deterioration_test",
            31744,
            DEFAULT
        )
    }

    /**
     * Zero means startup is not delayed.
     */
    val DEFAULT = 0L
}
