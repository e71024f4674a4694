/*
 * Holds one constant, GROUP, fixed at true, under the SettingsKey annotation.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object CronetMonitorSwitcherSettings {
    val GROUP = true
}
