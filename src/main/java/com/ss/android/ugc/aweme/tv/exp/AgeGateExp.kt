/*
 * Decides whether the age gate is on: a resolved region of OTHERS turns it off outright, and any
 * other region defers to the enable_age_gate boolean from AbMock.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.agegate.policy.RegionPolicy
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateRegion

object AgeGateExp {
    @JvmStatic
    fun isAgeGateEnabled(): Boolean {
        val region = RegionPolicy.getInstance().resolveRegion("AgeGateExperiment")
        when (region) {
            AgeGateRegion.OTHERS -> {
                return false
            }
            else -> {}
        }

        return AbMock.getInstance().getBoolean(
            true,
            "enable_age_gate",
            31744,
            false
        )
    }
}
