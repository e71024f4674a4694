/*
 * Returns the ABManager boolean stored under enable_profile_optimiation_PRD_2, naming its two
 * groups OFFLINE and ONLINE.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotation.ABKey
import com.bytedance.ies.abmock.annotation.Group

/**
 * Whether we should optimize profile page.
 */
@ABKey(key = "enable_profile_optimiation_PRD_2")
object ProfilePageOptimizationsExperiment {
    /**
     * OFFLINE is false and carries the key = true marker, while ONLINE is true.
     */
    @Group(key = true)
    const val OFFLINE = false

    @Group
    const val ONLINE = true

    @JvmStatic
    fun isProfilePageOptimizationsEnabled(): Boolean {
        // The key must match the ABKey value above character for character.
        return ABManager.getInstance().getBooleanValue(
            ProfilePageOptimizationsExperiment::class.java,
            true,
            "enable_profile_optimiation_PRD_2",
            31744,
            false
        )
    }
}
