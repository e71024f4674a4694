package com.ss.android.ugc.aweme.tv.task.playerconfig.options

/**
 * Volume balance config
 */
data class VolumeBalanceOption(
    var volumeLoudUnit: Float = -10.0f,
    var aeConfigJson: String,
    var audioEffectType: Int = 7,
    var audioEffectStrategyType: Int = 1,
)
