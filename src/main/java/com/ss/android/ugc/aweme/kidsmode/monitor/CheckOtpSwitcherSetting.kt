/*
 * Reads the boolean setting "check_otp_switcher" from SettingsManager, returning false when the
 * key is absent or the lookup throws.
 */
package com.ss.android.ugc.aweme.kidsmode.monitor

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

/**
 * OTP 检测开关
 */
@SettingsKey
object CheckOtpSwitcherSetting {
    val value = false

    @JvmStatic
    fun getCheckOtpSwitcherSetting(): Boolean = try {
            SettingsManager.getInstance().getBooleanValue("check_otp_switcher",  false)
        } catch (e: Exception) {
            false
        }
}
