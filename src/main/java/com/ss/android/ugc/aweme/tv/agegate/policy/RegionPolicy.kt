package com.ss.android.ugc.aweme.tv.agegate.policy

import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateRegion
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.utils.RegionConfig

/**
 * Singleton for resolving the age gate region from the IP region.
 */
class RegionPolicy {

    companion object {
        // Callers reach it as getInstance(); the lazy's own getter gets another JVM name.
        @get:JvmName("lazyInstance")
        private val instance: RegionPolicy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RegionPolicy()
        }

        @JvmStatic
        fun getInstance(): RegionPolicy = instance
    }

    // Resolves the age gate region; the region string is only reported when the IP region lookup failed
    fun resolveRegion(region: String): AgeGateRegion {
        // Order matters: EU is checked before US, and a failed IP lookup resolves to EU rather
        // than OTHERS. Each getter re-reads RegionConfig on every call.
        return when {
            isInEU -> AgeGateRegion.EU
            isInUS -> AgeGateRegion.US
            isIpRegionFailed -> {
                EventLogger.reportAgeGateRegionFailed(region)
                AgeGateRegion.EU
            }
            else -> AgeGateRegion.OTHERS
        }
    }

    private val isInEU: Boolean
        get() = RegionConfig.isIpInEU()

    private val isInUS: Boolean
        get() = RegionConfig.isIpInUS()

    private val isIpRegionFailed: Boolean
        get() = RegionConfig.getIPRegionFailed()
}
