package com.ss.android.ugc.aweme.launcher.task.setting

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

/**
 * The strategy the JIT code cache shrinker uses (server setting
 * "tv_jit_code_cache_shrink_strategy"); 0, the default, is the shrinker's own default strategy.
 */
@SettingsKey
object CacheShrinkSettings {
    const val DEFAULT = 0

    @JvmStatic
    fun get(): Int = runCatching {
        SettingsManager.getInstance().getIntValue("tv_jit_code_cache_shrink_strategy", DEFAULT)
    }.getOrDefault(DEFAULT)
}
