/*
 * Returns the enable_profile_optimization_phase2 AbMock boolean on each call, with no other
 * gating.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object ProfileOptimizationPhase2Exp {
    @JvmStatic
    fun isProfileOptimizationPhase2Enabled() =
        AbMock.getInstance().getBoolean(
            true,
            "enable_profile_optimization_phase2",
            31744,
            false
        )
}
