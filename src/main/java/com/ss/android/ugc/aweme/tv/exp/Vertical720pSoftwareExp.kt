/*
 * Reads the vertical_video_720p_software level once through lazy and reports enabled only when it
 * equals 1, unless ExpSwitchGate.isEnabled() forces false.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object Vertical720pSoftwareExp {
    private const val ENABLED_VALUE = 1

    private val vertical720pSoftwareLevel: Int by lazy {
        AbMock.getInstance().getInt(true, "vertical_video_720p_software", 31744, 0)
    }

    private val canEnable720pSoftware: Boolean
        get() = vertical720pSoftwareLevel == ENABLED_VALUE

    fun isVertical720pSoftwareEnabled(): Boolean {
        // The gate is checked on every call, unlike the cached level.
        if (ExpSwitchGate.isEnabled()) return false

        return canEnable720pSoftware
    }
}
