/*
 * Settings-key object that exposes a fixed integer VALUE of 0.
 */
package com.tiktok.tv.legacy.ab

import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object PrivacyDetectionDynamicSwitchSettings {
  val VALUE = 0
}
