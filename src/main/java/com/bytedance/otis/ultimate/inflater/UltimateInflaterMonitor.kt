package com.bytedance.otis.ultimate.inflater

/**
 * Callbacks of the inflater's work (preload, relay, attach to an Activity, inflate) and of its
 * caches. Every method does nothing by default, so a monitor overrides only what it records.
 * Callbacks of background work come on the executor's thread.
 */
interface UltimateInflaterMonitor {

    /** Where an inflated view came from. */
    enum class CacheType {
        /** A preloaded view that was already created. */
        READY,
        /** A preload still running; inflate waited for it. */
        CREATING,
        /** No preload: the view was created when asked for. */
        NO_CACHE
    }

    /** Why an item left a cache. */
    enum class CacheRemovalReason {
        MOVE_TO_READY_CACHE,
        LIFECYCLE_OWNER_DESTROYED,
        EXPIRED
    }

    fun onPreload(resId: Int, layoutName: String?) {}
    fun onPreloadSuccess(resId: Int, layoutName: String?, duration: Long) {}
    fun onPreloadError(resId: Int, layoutName: String?, error: Throwable) {}

    fun onRelay(resId: Int, layoutName: String?) {}
    fun onRelaySuccess(resId: Int, layoutName: String?, duration: Long) {}
    fun onRelayError(resId: Int, layoutName: String?, error: Throwable) {}

    fun onAttachActivity(resId: Int, layoutName: String?) {}
    fun onAttachActivitySuccess(resId: Int, layoutName: String?, duration: Long) {}
    fun onAttachActivityError(resId: Int, layoutName: String?, error: Throwable) {}

    fun onInflateSuccess(resId: Int, layoutName: String?, cacheType: CacheType?, duration: Long) {}
    fun onInflateError(resId: Int, layoutName: String?, cacheType: CacheType?, error: Throwable) {}

    fun onAddToCreatingCache(cacheInfo: CacheInfo) {}
    fun onRemoveFromCreatingCache(cacheInfo: CacheInfo, reason: CacheRemovalReason) {}
    fun onMoveToReadyCache(cacheInfo: CacheInfo) {}
    fun onRemoveFromReadyCache(cacheInfo: CacheInfo, reason: CacheRemovalReason) {}
}
