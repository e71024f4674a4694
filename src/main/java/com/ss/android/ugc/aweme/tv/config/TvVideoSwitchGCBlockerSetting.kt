/*
 * Supplies a block-time and update-threshold pair read from settings, falling back to fixed
 * defaults. The value is fetched lazily on first access and then cached.
 */
package com.ss.android.ugc.aweme.tv.config

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey
import com.google.gson.annotations.SerializedName

@SettingsKey
object TvVideoSwitchGCBlockerSetting {
    /**
     * Uses the same numbers as the constructor defaults, 500 and 100.
     */
    val DEFAULT =
        GcBlockerConfig(defaultBlockTime = 500, updateThreshold = 100)

    private var mConfig: GcBlockerConfig? = null

    val config: GcBlockerConfig
        get() {
            // The settings lookup runs only while the cache is empty. If it returns null, the next
            // access tries again.
            if (mConfig == null) {
                mConfig = SettingsManager.a().a(
                    "tv_video_switch_gc_blocker_setting",
                    GcBlockerConfig::class.java,
                    DEFAULT
                )
            }
            // Any null left after the lookup is replaced by DEFAULT, so callers always get a
            // non-null config.
            return mConfig ?: DEFAULT
        }

    class GcBlockerConfig constructor(
        @SerializedName("default_block_time")
        val defaultBlockTime: Long = 500L,
        @SerializedName("update_threshold")
        val updateThreshold: Long = 100L
    )
}
