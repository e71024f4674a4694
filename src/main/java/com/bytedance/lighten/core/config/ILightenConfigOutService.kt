/*
 * Declares the image-loading configuration that the lighten core reads from its host: context,
 * disk cache directory, loaders, listeners, cache size limits and feature switches.
 * LightenConfigOutServiceHolder looks up one implementation, first through MonsterPluginManager
 * and then through ServiceManager, and caches it, so callers must allow for a null service.
 */
package com.bytedance.lighten.core.config

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.lighten.core.AnimationFrameScheduler
import com.bytedance.lighten.core.BtmFetcher
import com.bytedance.lighten.core.ImageFetcherFactory
import com.bytedance.lighten.core.LightenConfig
import com.bytedance.lighten.core.SoLoader
import com.bytedance.lighten.core.converter.Converter
import com.bytedance.lighten.core.listener.CacheEventListener
import com.bytedance.lighten.core.listener.ImageMonitorListener
import com.bytedance.lighten.core.lazy.ServerClock
import java.io.File

interface ILightenConfigOutService {

    /**
     * Nullable getters let an implementation return null, and each caller then picks its own
     * fallback; the interface itself fixes no default.
     */
    fun getEnableOpt(): Boolean?

    fun serverClock(): ServerClock

    fun getDiskCacheDir(): File

    fun getContext(): Context

    fun getSoLoader(): SoLoader

    fun getCacheEventListener(): CacheEventListener?

    fun getImageMonitorListener(): ImageMonitorListener

    fun getEnableImageMonitor(): Boolean?

    fun getBtmFetcher(): BtmFetcher?

    fun getAnimationFrameSchedulers(): List<AnimationFrameScheduler>?

    fun getPkgName(): String

    fun isLocalTest(): Boolean

    fun getEnableMonitorLog(): Boolean?

    fun getDebugLevel(): Int?

    fun getForceInit(): Boolean?

    fun getBitmapConfig(): Bitmap.Config

    /**
     * These size limits are all Long, and the interface does not state a unit.
     */
    fun getMaxDiskCacheSize(): Long?

    fun getMaxEncodedMemoryCacheSize(): Long?

    fun getMaxBitmapMemoryCacheSize(): Long?

    fun getSmallDiskMaxCacheSize(): Long?

    fun getEnablePieDecode(): Boolean?

    fun getConverterFactory(): Converter.ConverterFactory?

    fun getCustomDiskCacheConfigs(): Map<String, Long>?

    fun getPreDecodeFrameCount(): Int?

    fun getEnableMemoryCacheTracker(): Boolean?

    fun getInitialized(): Boolean?

    fun getLigtenConfig(): LightenConfig

    fun getCacheKeyOnlyPath(): Boolean?

    fun getTrimMemory(): Boolean?

    fun lowResEnable(): Boolean

    /**
     * Unlike the nullable getters above, these switches always return a value, so every
     * implementation must decide each one.
     */
    fun loadAsyncDowngrade(): Boolean

    fun enableFilterExpired(): Boolean

    fun enableForceRunInSubThread(): Boolean

    fun cancelDowngrade(): Boolean

    fun enableFixInvalidRequest(): Boolean

    /**
     * This returns null when unset, like the other nullable getters.
     */
    fun getCacheKeyWithoutHost(): Boolean?

    fun getCacheNoHostAllowlist(): Array<String>?

    fun getImageFetcherFactory(): ImageFetcherFactory?
}
