/*
 * Exposes the volume balance option from SettingsManager, re-read on each access. It falls back to
 * DEFAULT whether the lookup hands the default back or returns null.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object VolumeBalanceSettings {
    val aeConfigJson =
        "{\"content_type\": 0,\"env_type\": 0,\"large_spl_target_LU\": -16,\"limiter_peak\": -1,\"max_block_size\": 2048,\"max_peak\": 2.8,\"medium_spl_target_LU\": -14,\"norm_peak\": 0,\"small_spl_target_LU\": -12,\"user_preference\": 0}"
    /**
     * DEFAULT must stay after aeConfigJson, which it reads, because object fields initialize in
     * text order.
     */
    val DEFAULT =
        VolumeBalanceOption(
            -10f,
            aeConfigJson,
            7,
            1
        )

    val option: VolumeBalanceOption
        get() = SettingsManager.getInstance().getValue("volume_balance_option", VolumeBalanceOption::class.java, DEFAULT)
            ?: DEFAULT
}
