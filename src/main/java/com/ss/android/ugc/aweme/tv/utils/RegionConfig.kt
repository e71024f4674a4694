/*
 * Decides whether the user counts as being in the EEA, EU or US region. It compares a region code
 * against lists loaded lazily from the settings store. Any list that comes back empty is replaced
 * by its built-in default. The region code comes from the IP lookup value held by LocaleUtils, and
 * the fallback source is used when that value is null. The personalized check uses the IP region
 * only for logged-out users. The EU and US checks use the IP region regardless of login state.
 */
package com.ss.android.ugc.aweme.tv.utils

import com.bytedance.frameworks.baselib.network.http.e.b_2
import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey
import com.ss.android.ugc.aweme.login.LoginManager
import java.util.Locale

@SettingsKey
object RegionConfig {

    /**
     * This single list is the default for both the EEA and the EU checks.
     */
    private val DEFAULT_EEA_REGIONS = arrayOf(
        "AT",
        "BE",
        "BG",
        "CH",
        "CY",
        "CZ",
        "DE",
        "DK",
        "EE",
        "ES",
        "FI",
        "FR",
        "GB",
        "GF",
        "GP",
        "GR",
        "HR",
        "HU",
        "IE",
        "IS",
        "IT",
        "LI",
        "LT",
        "LU",
        "LV",
        "MF",
        "MQ",
        "MT",
        "NL",
        "NO",
        "PL",
        "PT",
        "RE",
        "RO",
        "SE",
        "SI",
        "SK",
        "YT"
    )

    private val DEFAULT_US_REGIONS = arrayOf(
        "US"
    )

    val DEFAULT_CONFIG = RegionConfig2().apply {
        eeaRegions = DEFAULT_EEA_REGIONS
        euRegions = DEFAULT_EEA_REGIONS
        usRegions = DEFAULT_US_REGIONS
    }

    private val regionsConfig by lazy {
        // A null result from the lookup falls back to DEFAULT_CONFIG before the per-list empty
        // checks run.
        val settings = SettingsManager.a().a(
            "tiktok_android_tv_region_config",
            RegionConfig2::class.java,
            DEFAULT_CONFIG
        ) as RegionConfig2? ?: DEFAULT_CONFIG

        // Empty region lists from the settings fall back to the defaults.
        RegionConfig2().apply {
            eeaRegions = if (settings.eeaRegions.isEmpty()) DEFAULT_EEA_REGIONS else settings.eeaRegions
            euRegions = if (settings.euRegions.isEmpty()) DEFAULT_EEA_REGIONS else settings.euRegions
            usRegions = if (settings.usRegions.isEmpty()) DEFAULT_US_REGIONS else settings.usRegions
        }
    }

    @JvmStatic
    fun isInEEAPersonalizedRegion(): Boolean {
            // Uppercasing with Locale.ROOT lets "de" match "DE" without locale-specific case
            // rules. Entries in the config lists must already be uppercase to match.
            val currentRegion = getCurrentRegion().uppercase(Locale.ROOT)
            for (region in regionsConfig.eeaRegions) {
                if (region == currentRegion) {
                    return true
                }
            }
            return false
        }

    @JvmStatic
    fun isIpInEU(): Boolean {
            // The same uppercase matching is used here, but the region comes from the IP path no
            // matter whether the user is logged in.
            val currentIPRegion = currentIPRegion.uppercase(Locale.ROOT)
            for (region in regionsConfig.euRegions) {
                if (region == currentIPRegion) {
                    return true
                }
            }
            return false
        }

    @JvmStatic
    fun isIpInUS(): Boolean {
            val currentIPRegion = currentIPRegion.uppercase(Locale.ROOT)
            for (region in regionsConfig.usRegions) {
                if (region == currentIPRegion) {
                    return true
                }
            }
            return false
        }

    @JvmStatic
    fun getIPRegionFailed(): Boolean {
            val currentIPRegion = currentIPRegion
            // This reports failure only when the resolved string is empty. That happens when the
            // IP value is null and the fallback source also returns an empty string.
            return currentIPRegion.isEmpty()
        }

    @JvmStatic
    fun getCurrentRegion(): String {
            LoginManager.init()
            // Logged-in users skip the IP lookup value and always use the fallback source.
            return if (!LoginManager.isLogin()) {
                LocaleUtils.regionByIp.value ?: b_2.a().d()
            } else b_2.a().d()
        }

    private val currentIPRegion: String
        get() {
            return LocaleUtils.regionByIp.value ?: b_2.a().d()
        }
}
