/*
 * Saves region codes through the same IP_REGION pref that the IP lookup fills and reads the EU and
 * US checks back after each save. Keva and the app context are set up first, since the pref and
 * the checks read through them. Saving lower-case "de" tests the upper-casing, and the last check
 * confirms that a stored region is not reported as a failed lookup.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.app.Application
import com.bytedance.ies.ugc.appcontext.AppContextConfig
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.tv.exp.AlogFeedbackExp
import com.tiktok.tv.legacy.keva.KevaInit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Region: the region the IP lookup stored decides the EU and US checks (upper-cased), and
 * the log feedback experiment stays off for EU and US IPs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegionConfigTest {
    @Test
    fun storedIpRegionDecidesEuAndUs() {
        val app = RuntimeEnvironment.getApplication()
        KevaInit.init(app)
        AppContextHolder.a(AppContextConfig.a(app) { it.e("googleplay") })
        val ipRegion = KevaStringPref(key = "IP_REGION")

        ipRegion.save("de")
        assertTrue(RegionConfig.isIpInEU())
        assertFalse(RegionConfig.isIpInUS())
        assertFalse(AlogFeedbackExp.isEnabled())

        ipRegion.save("US")
        assertTrue(RegionConfig.isIpInUS())
        assertFalse(RegionConfig.isIpInEU())

        ipRegion.save("JP")
        assertFalse(RegionConfig.isIpInEU() || RegionConfig.isIpInUS())
        assertFalse(RegionConfig.getIPRegionFailed())
    }
}
