/*
 * Supplies the audio-effect configuration JSON from an AbMock string lookup under ae_config_json,
 * read fresh on each call, with DEFAULT_JSON passed as the fallback.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock

object AeConfigJsonOption {
    const val DEFAULT_JSON =
        "{\"content_type\": 0,\"env_type\": 0,\"large_spl_target_LU\": -16,\"limiter_peak\": -1,\"max_block_size\": 2048,\"max_peak\": 2.8,\"medium_spl_target_LU\": -14,\"norm_peak\": 0,\"small_spl_target_LU\": -12,\"user_preference\": 0}"

    @JvmStatic
    fun getAeConfigJson(): String {
        return AbMock.getInstance().getString(true, "ae_config_json", 31744, DEFAULT_JSON)
    }
}
