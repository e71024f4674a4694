/*
 * Reads one boolean experiment flag that turns on governing existing duplicated device ids,
 * passing false as the fallback value.
 */
package com.ss.android.ugc.aweme.tv.exp.duplicatedid

import com.bytedance.ies.abmock.AbMock

/**
 * experiment for governing existing duplicated device ids
 */
object DuplicatedDidGovernExp {
    fun isGovernExistingEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            "tv_govern_existing_duplicated_did",
            31744,
            false
        )
    }
}
