/*
 * Reads the boolean experiment value stored under enable_consumption_driven_tutorial_thresholds
 * from ABManager; the object only names its two groups and forwards the lookup.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotation.ABKey
import com.bytedance.ies.abmock.annotation.Group

/**
 * Whether we should show tutorial based on user consumption thresholds.
 */
@ABKey(key = "enable_consumption_driven_tutorial_thresholds")
object ConsumptionDrivenTutorialExperiment {
    @Group(key = true)
    const val DISABLED = false

    @Group
    const val ENABLED = true

    /**
     * With JvmStatic, Java code can call this on the class itself instead of through INSTANCE.
     */
    @JvmStatic
    fun isConsumptionDrivenTutorialEnabled(): Boolean {
        // The last argument is false, the same value as the DISABLED group.
        return ABManager.getInstance().getBooleanValue(
            ConsumptionDrivenTutorialExperiment::class.java,
            true,
            "enable_consumption_driven_tutorial_thresholds",
            31744,
            false
        )
    }
}
