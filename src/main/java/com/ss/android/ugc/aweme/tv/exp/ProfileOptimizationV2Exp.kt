/*
 * Exposes the enable_profile_optimization_v2 integer from AbMock and counts any nonzero level as
 * enabled, so only 0 disables it.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object ProfileOptimizationV2Exp {

    @JvmStatic
    fun getProfileOptimizationV2Level(): Int {
        return AbMock.getInstance().getInt(
            true,
            "enable_profile_optimization_v2",
            31744,
            2
        )
    }

    fun isProfileOptimizationV2Enabled(): Boolean {
        return getProfileOptimizationV2Level() != 0
    }
}
