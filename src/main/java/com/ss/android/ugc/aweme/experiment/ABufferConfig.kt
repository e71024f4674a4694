package com.ss.android.ugc.aweme.experiment

import com.bytedance.ies.abmock.AbMock
import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey
import com.google.gson.annotations.SerializedName

/**
 * Switches of the graphics buffer fix that SysOptimizerTask starts: one from the server settings
 * ([ABufferFixSettings]), two from the A/B experiment ([Provider.primary]). All off by default.
 */
class ABufferConfig(
    @SerializedName("fix_enabled")
    private val fixEnabled: Boolean = false,
    @SerializedName("extra_fix_enabled")
    private val extraFixEnabled: Boolean = false
) {
    fun isFixEnabled(): Boolean = fixEnabled

    fun isExtraFixEnabled(): Boolean = extraFixEnabled

    @SettingsKey
    object ABufferFixSettings {
        private val DEFAULT = ABufferConfig()

        /** Read on each access; a missing or unreadable setting gives all switches off. */
        val config: ABufferConfig
            get() = runCatching {
                SettingsManager.getInstance().getValue("tv_abuffer_fix_settings", ABufferConfig::class.java, DEFAULT)
            }.getOrNull() ?: DEFAULT
    }

    object Provider {
        @JvmStatic
        fun primary(): ABufferConfig = ABufferConfig(
            fixEnabled = AbMock.getInstance().getBoolean(true, "tv_abuffer_fix_enabled", 31744, false),
            extraFixEnabled = AbMock.getInstance().getBoolean(true, "tv_abuffer_extra_fix_enabled", 31744, false)
        )
    }
}
