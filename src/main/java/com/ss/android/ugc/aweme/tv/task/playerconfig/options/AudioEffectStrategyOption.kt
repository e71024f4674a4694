/*
 * Reads the audio effect strategy type from AbMock on each call, passing -1 as the default.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock

object AudioEffectStrategyOption {
    const val DEFAULT_VALUE: Int = -1

    @JvmStatic
    fun getStrategyType(): Int {
        return AbMock.getInstance().getInt(true, "audio_effect_strategy_type", 31744, DEFAULT_VALUE)
    }
}
