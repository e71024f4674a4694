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
internal object StartupDeteriorationExpV2 : StartupExpLogger() {

    /**
     * All three delay values are zero, so startup is not delayed.
     */
    val DEFAULT = StartupDeteriorationDelay(0, 0, 0)

    fun delayTime(): StartupDeteriorationDelay {

        // The back test forces zero delays without reading the experiment.
        if (ColdStartupBackTestExp.isBackTestEnabled()) return DEFAULT
        return try {
            AbMock.getInstance().getObject(
                true,
                "startup_deterioration_test_v2",
                31744,
                StartupDeteriorationDelay::class.java,
                DEFAULT
            ) ?: DEFAULT
        } catch (e: Throwable) {
            DEFAULT
        }
    }
}
