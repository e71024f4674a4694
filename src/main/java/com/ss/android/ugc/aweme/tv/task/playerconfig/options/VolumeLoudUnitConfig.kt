/*
 * Reads the loudness unit float from AbMock under volume_loud_unit_v2, passing -10.0 as the
 * default.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock

object VolumeLoudUnitConfig {

    @JvmField
    val defaultVolumeLoudUnit: Float = -10.0f

    @JvmStatic
    fun getVolumeLoudUnit(): Float {
        return AbMock.getInstance().getFloat(
            true,
            "volume_loud_unit_v2",
            31744,
            defaultVolumeLoudUnit,
        )
    }
}
