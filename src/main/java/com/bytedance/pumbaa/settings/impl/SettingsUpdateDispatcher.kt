package com.bytedance.pumbaa.settings.impl

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.pumbaa.ruler.adapter.api.RuleEngineConfig
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Takes the privacy part of new server settings ("rule_engine_config", "rule_engine_strategy"),
 * keeps it in RuleEngineSettings/StrategySettings, then runs the update action the host set, which
 * makes every module read the new settings. Once the host set its action, every settings response
 * of the app's settings layer ([SettingsManager]) comes here.
 */
object SettingsUpdateDispatcher {
    @Volatile
    private var updateAction: (() -> Unit)? = null

    private val settingsListener = SettingsManager.SettingsListener { onSettingsUpdated(it) }

    @JvmStatic
    fun setUpdateAction(action: () -> Unit) {
        updateAction = action
        SettingsManager.getInstance().addSettingsListener(settingsListener)
    }

    @JvmStatic
    fun onSettingsUpdated(settings: JsonObject) {
        settings.getAsJsonObject("rule_engine_config")?.let {
            RuleEngineSettings.set(runCatching { Gson().fromJson(it, RuleEngineConfig::class.java) }.getOrNull())
        }
        settings.getAsJsonObject("rule_engine_strategy")?.let { StrategySettings.set(it) }
        updateAction?.invoke()
    }
}
