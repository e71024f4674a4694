package com.bytedance.lighten.core.config

import com.bytedance.android.service.ServiceManager
import com.ss.android.ugc.MonsterPluginManager

/**
 * Holds the service reference for ILightenConfigOutService.
 *
 * ## Thread Safety
 * - Uses lazy initialization for thread-safe singleton pattern
 * - First access triggers service loading from MonsterPlugin or the service manager
 *
 * ## Lifecycle
 * - Initialized on first [getLightenConfigOutService2] call
 * - Service instance is cached for lifetime of holder
 */
object LightenConfigOutServiceHolder {

    /**
     * Lazy-loaded service instance.
     * Loaded from MonsterPlugin first, then the service manager as fallback.
     */
    private val serviceLazy: Lazy<ILightenConfigOutService?> = lazy {
        (MonsterPluginManager.getAdapterService(ILightenConfigOutService::class.java) as ILightenConfigOutService?)
            ?: ServiceManager.getInstance().service(ILightenConfigOutService::class.java).get() as ILightenConfigOutService?
    }

    /**
     * Returns the ILightenConfigOutService instance, or null if not available.
     *
     * @return The service instance or null
     */
    @JvmStatic
    fun getLightenConfigOutService2(): ILightenConfigOutService? = serviceLazy.value
}
