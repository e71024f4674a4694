/*
 * Decides whether cold launch requests are combined; the result goes through printBoolean under a
 * fixed label.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp

internal object ColdLaunchRequestCombinerExp : StartupExpLogger() {

    fun isEnabled(): Boolean {
        return printBoolean("ColdLaunchRequestCombinerExp") {
            // While the cold startup back test is on, the experiment flag is never read: variant A
            // gets false, every other variant true.
            if (ColdStartupBackTestExp.isBackTestEnabled()) {
                if (ColdStartupBackTestExp.isBackTestVariantA()) {
                    return@printBoolean false
                }
                return@printBoolean true
            }
            return@printBoolean AbMock.getInstance().getBoolean(
                true,
                "tv_android_startup_cold_launch_request_optimize",
                31744,
                DEFAULT_GROUP
            )
        }
    }

    const val DEFAULT_GROUP = false
}
