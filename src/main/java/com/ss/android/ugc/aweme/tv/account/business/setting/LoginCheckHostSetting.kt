/*
 * Supplies a LoginCheckHostConfig looked up under the key "tv_login_host_check", and never returns
 * null to callers.
 */
package com.ss.android.ugc.aweme.tv.account.business.setting

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey
object LoginCheckHostSetting {

  val DEFAULT = LoginCheckHostConfig()

  @JvmStatic
  fun getLoginCheckHostSetting(): LoginCheckHostConfig {
    // A null result yields a new LoginCheckHostConfig, not the shared DEFAULT.
    return SettingsManager.a().a(
        "tv_login_host_check",
        LoginCheckHostConfig::class.java,
        DEFAULT
    )
        ?: LoginCheckHostConfig()
  }
}
