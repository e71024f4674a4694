package com.bytedance.helios.network.config

import com.bytedance.helios.api.config.NetworkIdConfig
import com.bytedance.helios.network.NetworkComponent
import kotlin.random.Random

/**
 * Reads the network config of the current Helios settings: the id config that lets an API id
 * through, the config's version (its content hash, "" without settings) and sampling.
 */
object NetworkConfigProvider {
    @JvmStatic
    fun getConfig(id: Int): NetworkIdConfig? =
        NetworkComponent.settings?.networkConfig?.allowNetworkIdConfigs?.firstOrNull { id in it.networkIds }

    @JvmStatic
    fun currentConfig(): String = NetworkComponent.settings?.networkConfig?.hashCode()?.toString() ?: ""

    /** True with the given probability (0.0 never, 1.0 always). */
    @JvmStatic
    fun isSampled(rate: Double): Boolean = rate > 0.0 && (rate >= 1.0 || Random.nextDouble() < rate)
}
