/*
 * Exposes the image library's configuration as read-only properties whose values come from the
 * out-service returned by LightenConfigOutServiceHolder.getLightenConfigOutService2(). Each public
 * property is a getter with no backing field that returns the value of a matching private Lazy,
 * and each Lazy looks up the service and calls one of its getters on first use. The Lazies are
 * independent: reading one property never fills another, and each does its own service lookup, so
 * two properties first read at different times may reflect different service states. No call order
 * is required, but the first read of a property fixes its value for the life of the process.
 */
package com.bytedance.lighten.core.config

import com.bytedance.lighten.core.BtmFetcher
import com.bytedance.lighten.core.lazy.ServerClock

/**
 * Values read once, on first access, from the ILightenConfigOutService; each stays null when no service is available.
 */
object LightenConfigHolder {
    /**
     * Getters like this one have no backing field, so they can refer to Lazies declared further
     * down. An initializer written here instead, such as val x = lazyPkgName.value, would run
     * before those fields are assigned and fail.
     */
    val pkgName
        get() = lazyPkgName.value
    val initialized
        get() = lazyInitialized.value
    val customDiskCacheConfigs
        get() = lazyCustomDiskCacheConfigs.value
    val isLocalTest
        get() = lazyIsLocalTest.value
    /**
     * Only some properties declare a type. The rest infer it from the service getter, made
     * nullable by the safe call, so every property in this object can be null.
     */
    val enableFilterExpired: Boolean?
        get() = lazyEnableFilterExpired.value
    val enableFixInvalidRequest
        get() = lazyEnableFixInvalidRequest.value
    val serverClock: ServerClock?
        get() = lazyServerClock.value
    val loadAsyncDowngrade: Boolean?
        get() = lazyLoadAsyncDowngrade.value
    val cancelDowngrade: Boolean?
        get() = lazyCancelDowngrade.value
    val lowResEnable: Boolean?
        get() = lazyLowResEnable.value
    val enableForceRunInSubThread: Boolean?
        get() = lazyEnableForceRunInSubThread.value
    /**
     * Filled from the service's getBtmFetcher().
     */
    val currentBtm: BtmFetcher?
        get() = lazyCurrentBtm.value
    val context
        get() = lazyContext.value
    val bitmapConfig
        get() = lazyBitmapConfig.value
    val preDecodeFrameCount
        get() = lazyPreDecodeFrameCount.value
    val imageFetcherFactory
        get() = lazyImageFetcherFactory.value
    val diskCacheDir
        get() = lazyDiskCacheDir.value
    /**
     * A null size means no service was found at first read, not a size of zero.
     */
    val maxBitmapMemoryCacheSize
        get() = lazyMaxBitmapMemoryCacheSize.value
    val maxEncodedMemoryCacheSize
        get() = lazyMaxEncodedMemoryCacheSize.value
    val maxDiskCacheSize
        get() = lazyMaxDiskCacheSize.value
    val smallDiskMaxCacheSize
        get() = lazySmallDiskMaxCacheSize.value
    val debugLevel
        get() = lazyDebugLevel.value
    val forceInit
        get() = lazyForceInit.value
    val cacheKeyWithoutHost
        get() = lazyCacheKeyWithoutHost.value
    val cacheKeyOnlyPath
        get() = lazyCacheKeyOnlyPath.value
    val cacheNoHostAllowlist
        get() = lazyCacheNoHostAllowlist.value
    val enableMemoryCacheTracker
        get() = lazyEnableMemoryCacheTracker.value
    val converterFactory
        get() = lazyConverterFactory.value
    val enableImageMonitor
        get() = lazyEnableImageMonitor.value
    val enableMonitorLog
        get() = lazyEnableMonitorLog.value
    val enableOpt
        get() = lazyEnableOpt.value
    val imageMonitorListener
        get() = lazyImageMonitorListener.value
    val cacheEventListener
        get() = lazyCacheEventListener.value
    val animationFrameSchedulers
        get() = lazyAnimationFrameSchedulers.value
    val trimMemory
        get() = lazyTrimMemory.value
    val soLoader
        get() = lazySoLoader.value
    val enablePieDecode
        get() = lazyEnablePieDecode.value
    /**
     * ligtenConfig is read from the service's getLigtenConfig() under the same once-only rule.
     */
    val ligtenConfig
        get() = lazyLigtenConfig.value
    /**
     * lazy uses the default synchronized mode, so concurrent first readers block and all see the
     * single computed value. If the service getter throws, nothing is cached and the next read
     * tries again.
     */
    private val lazyContext = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getContext() }
    private val lazyBitmapConfig = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getBitmapConfig() }
    private val lazyPreDecodeFrameCount = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getPreDecodeFrameCount() }
    private val lazyImageFetcherFactory = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getImageFetcherFactory() }
    private val lazyDiskCacheDir = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getDiskCacheDir() }
    private val lazyMaxBitmapMemoryCacheSize =
        lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getMaxBitmapMemoryCacheSize() }
    private val lazyMaxEncodedMemoryCacheSize =
        lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getMaxEncodedMemoryCacheSize() }
    private val lazyMaxDiskCacheSize = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getMaxDiskCacheSize() }
    private val lazySmallDiskMaxCacheSize =
        lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getSmallDiskMaxCacheSize() }
    private val lazyDebugLevel = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getDebugLevel() }
    private val lazyForceInit = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getForceInit() }
    private val lazyCacheKeyWithoutHost = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getCacheKeyWithoutHost() }
    private val lazyCacheKeyOnlyPath = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getCacheKeyOnlyPath() }
    private val lazyCacheNoHostAllowlist =
        lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getCacheNoHostAllowlist() }
    private val lazyEnableMemoryCacheTracker =
        lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getEnableMemoryCacheTracker() }
    private val lazyConverterFactory = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getConverterFactory() }
    private val lazyEnableImageMonitor = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getEnableImageMonitor() }
    private val lazyEnableMonitorLog = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getEnableMonitorLog() }
    private val lazyEnableOpt = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getEnableOpt() }
    private val lazyImageMonitorListener = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getImageMonitorListener() }
    private val lazyCacheEventListener = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getCacheEventListener() }
    private val lazyAnimationFrameSchedulers =
        lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getAnimationFrameSchedulers() }
    private val lazyTrimMemory = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getTrimMemory() }
    private val lazySoLoader = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getSoLoader() }
    private val lazyEnablePieDecode = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getEnablePieDecode() }
    private val lazyLigtenConfig = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getLigtenConfig() }
    /**
     * A null produced because no service was available at first read is cached like any other
     * value, so a service that becomes available later is not consulted for this property.
     */
    private val lazyPkgName = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getPkgName() }
    /**
     * The value the service reports at first read is kept. A later change in what getInitialized()
     * returns is not seen through this property.
     */
    private val lazyInitialized = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getInitialized() }
    private val lazyCustomDiskCacheConfigs =
        lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getCustomDiskCacheConfigs() }
    private val lazyIsLocalTest = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.isLocalTest() }
    private val lazyEnableFilterExpired = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.enableFilterExpired() }
    private val lazyEnableFixInvalidRequest =
        lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.enableFixInvalidRequest() }
    /**
     * The ServerClock is read once. Every later read of serverClock returns that same reference,
     * whatever the service would return afterwards.
     */
    private val lazyServerClock = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.serverClock() }
    private val lazyLoadAsyncDowngrade = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.loadAsyncDowngrade() }
    private val lazyCancelDowngrade = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.cancelDowngrade() }
    private val lazyLowResEnable = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.lowResEnable() }
    private val lazyEnableForceRunInSubThread =
        lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.enableForceRunInSubThread() }
    /**
     * Like every Lazy here, the fetcher is obtained once, and the same instance is returned on
     * every later read of currentBtm.
     */
    private val lazyCurrentBtm = lazy { LightenConfigOutServiceHolder.getLightenConfigOutService2()?.getBtmFetcher() }
}
