/*
 * Loads the "jank_monitor_config" setting as a SatanSampleConfigModel, falling back to a
 * default-constructed model when the setting is absent or reading it throws.
 */
package com.tiktok.tv.legacy.ab

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object SatanSampleConfig {
  @Suppress("UNUSED")
  @JvmStatic
  fun getParameters(): SatanSampleConfigModel {
    return try {
      SettingsManager.getInstance().getValue("jank_monitor_config", SatanSampleConfigModel::class.java)
    } catch (e: Throwable) {
      null
    } ?: SatanSampleConfigModel()
  }

  val CONFIG: SatanSampleConfigModel? = null
}
