/*
 * Reads one boolean experiment value from ABManager under the key enable_auto_dismiss_tutorial and
 * returns it unchanged.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotation.ABKey
import com.bytedance.ies.abmock.annotation.Group

/**
 * Whether we should auto dismiss tutorial.
 */
@ABKey(key = "enable_auto_dismiss_tutorial")
object AutoDismissTutorialExperiment {
    /**
     * The two groups are false and true, and the key = true marker sits on the false one.
     */
    @Group(key = true)
    const val DISABLED = false

    @Group
    const val ENABLED = true

    @JvmStatic
    fun isAutoDismissTutorialEnabled(): Boolean {
        // The key string repeats the ABKey value, so both must change together.
        return ABManager.getInstance().getBooleanValue(
            AutoDismissTutorialExperiment::class.java,
            true,
            "enable_auto_dismiss_tutorial",
            31744,
            false
        )
    }
}
