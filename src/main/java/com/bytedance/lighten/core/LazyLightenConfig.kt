/*
 * Keeps one overridable slot for each image-loading setting. Each slot is a delegate from the
 * utils lazy helper, and its initializer block reads the field of the same meaning from
 * LightenConfigHolder. A public property wraps each slot: its getter reads the delegate's value,
 * and its setter writes that same value. The private delegates are never used directly, so the
 * properties are the only way in and out. Setters change only this object's slot and never write
 * back to LightenConfigHolder.
 */
package com.bytedance.lighten.core

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.lighten.core.config.LightenConfigHolder
import com.bytedance.lighten.core.converter.Converter
import com.bytedance.lighten.core.listener.CacheEventListener
import com.bytedance.lighten.core.listener.ImageMonitorListener
import com.bytedance.lighten.core.utils.IServerClock
import com.bytedance.lighten.core.utils.lazy
import java.io.File

/**
 * Lazily mirrors the values of [LightenConfigHolder]; each value except [btmFetcher]
 * can be overridden through its setter.
 */
internal class LazyLightenConfig {
  /**
   * The context slot is the only one whose property is typed non-null; every other slot below is
   * nullable.
   */
  private val contextDelegate = lazy { LightenConfigHolder.context }
  /**
   * The getter applies !! to the delegate value, so reading it throws NullPointerException
   * whenever that value is null. The setter accepts only a non-null Context.
   */
  var mContex: Context
    get() = contextDelegate.value!!
    set(value) {contextDelegate.value = value}

  /**
   * A null coming from the holder passes straight through this getter with no default substituted,
   * and the same holds for every slot below. Consumers must handle null themselves.
   */
  private val bitmapConfigDelegate = lazy { LightenConfigHolder.bitmapConfig }
  var mBitmapConfig: Bitmap.Config?
    get() = bitmapConfigDelegate.value
    set(value) {bitmapConfigDelegate.value = value}

  /**
   * This slot is Int? rather than Int, so a missing holder value stays null instead of turning
   * into zero.
   */
  private val preDecodeFrameCountDelegate = lazy { LightenConfigHolder.preDecodeFrameCount }
  var mPreDecodeFrameCount: Int?
    get() = preDecodeFrameCountDelegate.value
    set(value) {preDecodeFrameCountDelegate.value = value}

  private val imageFetcherFactoryDelegate = lazy { LightenConfigHolder.imageFetcherFactory }
  var mImageFetcherFactory: ImageFetcherFactory?
    get() = imageFetcherFactoryDelegate.value
    set(value) {imageFetcherFactoryDelegate.value = value}

  private val diskCacheDirDelegate = lazy { LightenConfigHolder.diskCacheDir }
  var mDiskCacheDir: File?
    get() = diskCacheDirDelegate.value
    set(value) {diskCacheDirDelegate.value = value}

  /**
   * The four size limits here and below are Long? slots. Nothing in this class checks their ranges
   * or how they relate to each other, so zero, negative or inconsistent values reach consumers
   * unchanged.
   */
  private val maxBitmapMemoryCacheSizeDelegate = lazy { LightenConfigHolder.maxBitmapMemoryCacheSize }
  var mMaxBitmapMemoryCacheSize: Long?
    get() = maxBitmapMemoryCacheSizeDelegate.value
    set(value) {maxBitmapMemoryCacheSizeDelegate.value = value}

  private val maxEncodedMemoryCacheSizeDelegate = lazy { LightenConfigHolder.maxEncodedMemoryCacheSize }
  var mMaxEncodedMemoryCacheSize: Long?
    get() = maxEncodedMemoryCacheSizeDelegate.value
    set(value) {maxEncodedMemoryCacheSizeDelegate.value = value}

  private val maxDiskCacheSizeDelegate = lazy { LightenConfigHolder.maxDiskCacheSize }
  var mMaxDiskCacheSize: Long?
    get() = maxDiskCacheSizeDelegate.value
    set(value) {maxDiskCacheSizeDelegate.value = value}

  private val smallDiskMaxCacheSizeDelegate = lazy { LightenConfigHolder.smallDiskMaxCacheSize }
  var mSmallDiskMaxCacheSize: Long?
    get() = smallDiskMaxCacheSizeDelegate.value
    set(value) {smallDiskMaxCacheSizeDelegate.value = value}

  /**
   * The debug level is stored as it was given; this class does not check that it falls within any
   * set of levels.
   */
  private val debugLevelDelegate = lazy { LightenConfigHolder.debugLevel }
  var mDebugLevel: Int?
    get() = debugLevelDelegate.value
    set(value) {debugLevelDelegate.value = value}

  private val forceInitDelegate = lazy { LightenConfigHolder.forceInit }
  var mForceInit: Boolean?
    get() = forceInitDelegate.value
    set(value) {forceInitDelegate.value = value}

  private val cacheKeyWithoutHostDelegate = lazy { LightenConfigHolder.cacheKeyWithoutHost }
  var mCacheKeyWithoutHost: Boolean?
    get() = cacheKeyWithoutHostDelegate.value
    set(value) {cacheKeyWithoutHostDelegate.value = value}

  private val cacheKeyOnlyPathDelegate = lazy { LightenConfigHolder.cacheKeyOnlyPath }
  var mCacheKeyOnlyPath: Boolean?
    get() = cacheKeyOnlyPathDelegate.value
    set(value) {cacheKeyOnlyPathDelegate.value = value}

  /**
   * This class makes no defensive copy of the array when reading or writing it. Whoever holds the
   * reference can change its contents after it is set.
   */
  private val cacheNoHostAllowlistDelegate = lazy { LightenConfigHolder.cacheNoHostAllowlist }
  var mCacheNoHostAllowlist: Array<String>?
    get() = cacheNoHostAllowlistDelegate.value
    set(value) {cacheNoHostAllowlistDelegate.value = value}

  private val enableMemoryCacheTrackerDelegate = lazy { LightenConfigHolder.enableMemoryCacheTracker }
  var mEnableMemoryCacheTracker: Boolean?
    get() = enableMemoryCacheTrackerDelegate.value
    set(value) {enableMemoryCacheTrackerDelegate.value = value}

  private val converterFactoryDelegate = lazy { LightenConfigHolder.converterFactory }
  var mConverterFactory: Converter.ConverterFactory?
    get() = converterFactoryDelegate.value
    set(value) {converterFactoryDelegate.value = value}

  /**
   * Boolean? flags like this one have three states: true, false, and null when neither the holder
   * nor a setter supplied a value. Each caller decides what null means.
   */
  private val enableImageMonitorDelegate = lazy { LightenConfigHolder.enableImageMonitor }
  var mEnableImageMonitor: Boolean?
    get() = enableImageMonitorDelegate.value
    set(value) {enableImageMonitorDelegate.value = value}

  private val enableMonitorLogDelegate = lazy { LightenConfigHolder.enableMonitorLog }
  var mEnableMonitorLog: Boolean?
    get() = enableMonitorLogDelegate.value
    set(value) {enableMonitorLogDelegate.value = value}

  private val enableOptDelegate = lazy { LightenConfigHolder.enableOpt }
  var mEnableOpt: Boolean?
    get() = enableOptDelegate.value
    set(value) {enableOptDelegate.value = value}

  private val imageMonitorListenerDelegate = lazy { LightenConfigHolder.imageMonitorListener }
  var mImageMonitorListener: ImageMonitorListener?
    get() = imageMonitorListenerDelegate.value
    set(value) {imageMonitorListenerDelegate.value = value}

  private val cacheEventListenerDelegate = lazy { LightenConfigHolder.cacheEventListener }
  var mCacheEventListener: CacheEventListener?
    get() = cacheEventListenerDelegate.value
    set(value) {cacheEventListenerDelegate.value = value}

  /**
   * The scheduler list is handed out as stored, with no copy made here. A null list stays null and
   * is not replaced by an empty one.
   */
  private val animationFrameSchedulersDelegate = lazy { LightenConfigHolder.animationFrameSchedulers }
  var mAnimationFrameSchedulers: List<AnimationFrameScheduler>?
    get() = animationFrameSchedulersDelegate.value
    set(value) {animationFrameSchedulersDelegate.value = value}

  private val trimMemoryDelegate = lazy { LightenConfigHolder.trimMemory }
  var mTrimMemory: Boolean?
    get() = trimMemoryDelegate.value
    set(value) {trimMemoryDelegate.value = value}

  /**
   * The loader object is stored by reference. Setting it replaces the loader only for this config
   * instance.
   */
  private val soLoaderDelegate = lazy { LightenConfigHolder.soLoader }
  var mSoLoader: ISoLoader?
    get() = soLoaderDelegate.value
    set(value) {soLoaderDelegate.value = value}

  private val enablePieDecodeDelegate = lazy { LightenConfigHolder.enablePieDecode }
  var mEnablePieDecode: Boolean?
    get() = enablePieDecodeDelegate.value
    set(value) {enablePieDecodeDelegate.value = value}

  /**
   * This maps string keys to Long values and is returned as stored. A missing map comes back as
   * null, not as an empty map, so lookups need a null check first.
   */
  private val customDiskCacheConfigsDelegate = lazy { LightenConfigHolder.customDiskCacheConfigs }
  var customDiskCacheConfigs: Map<String, Long>?
    get() = customDiskCacheConfigsDelegate.value
    set(value) {customDiskCacheConfigsDelegate.value = value}

  /**
   * From here on, property names drop the m prefix, but the getter and setter pattern is the same
   * as above.
   */
  private val isLocalTestDelegate = lazy { LightenConfigHolder.isLocalTest }
  var isLocalTest: Boolean?
    get() = isLocalTestDelegate.value
    set(value) {isLocalTestDelegate.value = value}

  private val enableFilterExpiredDelegate = lazy { LightenConfigHolder.enableFilterExpired }
  var enableFilterExpired: Boolean?
    get() = enableFilterExpiredDelegate.value
    set(value) {enableFilterExpiredDelegate.value = value}

  private val enableFixInvalidRequestDelegate = lazy { LightenConfigHolder.enableFixInvalidRequest }
  var enableFixInvalidRequest: Boolean?
    get() = enableFixInvalidRequestDelegate.value
    set(value) {enableFixInvalidRequestDelegate.value = value}

  /**
   * This slot holds an IServerClock object rather than a flag. Assigning it swaps the clock for
   * this instance only.
   */
  private val serverClockDelegate = lazy { LightenConfigHolder.serverClock }
  var serverClock: IServerClock?
    get() = serverClockDelegate.value
    set(value) {serverClockDelegate.value = value}

  private val loadAsyncDowngradeDelegate = lazy { LightenConfigHolder.loadAsyncDowngrade }
  var loadAsyncDowngrade: Boolean?
    get() = loadAsyncDowngradeDelegate.value
    set(value) {loadAsyncDowngradeDelegate.value = value}

  /**
   * The property name repeats Downgrade, but the delegate reads the holder's cancelDowngrade
   * field. Searches for this setting must cover both spellings.
   */
  private val cancelDowngradeDowngradeDelegate = lazy { LightenConfigHolder.cancelDowngrade }
  var cancelDowngradeDowngrade: Boolean?
    get() = cancelDowngradeDowngradeDelegate.value
    set(value) {cancelDowngradeDowngradeDelegate.value = value}

  private val lowResEnableDelegate = lazy { LightenConfigHolder.lowResEnable }
  var lowResEnable: Boolean?
    get() = lowResEnableDelegate.value
    set(value) {lowResEnableDelegate.value = value}

  private val enableForceRunInSubThreadDelegate = lazy { LightenConfigHolder.enableForceRunInSubThread }
  var enableForceRunInSubThread: Boolean?
    get() = enableForceRunInSubThreadDelegate.value
    set(value) {enableForceRunInSubThreadDelegate.value = value}

  /**
   * The delegate reads the holder's currentBtm field, whose name differs from the property it
   * backs.
   */
  private val btmFetcherDelegate = lazy { LightenConfigHolder.currentBtm }
  /**
   * This property is declared val with only a getter, so nothing in this class can replace the
   * fetcher. It is the one slot with no setter.
   */
  val btmFetcher: IBtmFetcher?
    get() = btmFetcherDelegate.value
}
