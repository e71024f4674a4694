/*
 * Reads one boolean experiment flag for casting over the DIAL protocol, passing false as the
 * fallback value.
 */
package com.ss.android.ugc.aweme.tv.exp.cast

import com.bytedance.ies.abmock.AbMock

/**
 * Read DIAL Protocol casting strategy
 *
 */
object DialCastExp {
    fun isDialCastEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            "enable_dial_cast",
            31744,
            false
        )
    }
}
