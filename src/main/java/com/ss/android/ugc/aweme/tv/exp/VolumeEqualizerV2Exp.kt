/*
 * Reports the V2 volume equalizer as usable exactly when ExpSwitchGate.isAltEnabled() is false,
 * checking anew on every call.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object VolumeEqualizerV2Exp {

    private val volumeEqualizerV2Flag: Boolean by lazy {
        AbMock.getInstance().getBoolean(true, "enable_volume_equalizer_v2", 31744, false)
    }

    private val isVolumeEqualizerOnByLowApi: Boolean
        get() = !ExpSwitchGate.isAltEnabled()

    @JvmStatic
    fun isVolumeEqualizerV2Usable(): Boolean {
        return isVolumeEqualizerOnByLowApi
    }
}
