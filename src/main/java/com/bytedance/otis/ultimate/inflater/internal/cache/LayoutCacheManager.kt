/*
 * Keeps two per-layout caches of LayoutCreator items: the creating cache for creators still being
 * built and the ready cache for finished ones. A creator is added to the creating cache and may be
 * moved to the ready cache when it is finished. An item leaves either cache through an inflate
 * lookup, explicit removal, an expiry callback from CacheHandler, or the destruction of the
 * lifecycle owner obtained from its context. Most operations take the shared read lock and then
 * synchronize on the single list they touch; moveToReadyCache takes the exclusive write lock so
 * that no read-locked operation runs while an item crosses between maps. Changes are reported to
 * the monitor when one is set.
 */
package com.bytedance.otis.ultimate.inflater.internal.cache

import android.content.Context
import com.bytedance.otis.ultimate.inflater.UltimateInflater
import com.bytedance.otis.ultimate.inflater.UltimateInflaterMonitor
import com.bytedance.otis.ultimate.inflater.compat.lifecycle.CompatLifecycleObserver
import com.bytedance.otis.ultimate.inflater.compat.lifecycle.CompatLifecycleOwner
import com.bytedance.otis.ultimate.inflater.internal.compat.lifecycle.CompatLifecycleOwnerImpl
import com.bytedance.otis.ultimate.inflater.internal.isInMainThread
import com.bytedance.otis.ultimate.inflater.internal.removeFirstIf
import com.bytedance.otis.ultimate.inflater.internal.removeIf
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator
import java.util.Collections
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

internal object LayoutCacheManager : CompatLifecycleObserver, CacheHandler.OnCacheExpiredCallback {
    /**
     * Read lock for single-list work and write lock only for the cross-map move; per-list
     * synchronized blocks still serialize readers that touch the same list.
     */
    private val cacheLock: ReentrantReadWriteLock = ReentrantReadWriteLock()

    /**
     * Items whose creator has not yet been moved by moveToReadyCache; each gets a creating-expiry
     * scheduled when added.
     */
    private val creatingCache: LayoutCreatorCacheMap = LayoutCreatorCacheMap()
    /**
     * Items moved over from creatingCache; each gets a ready-expiry scheduled on arrival.
     */
    private val readyCache: LayoutCreatorCacheMap = LayoutCreatorCacheMap()

    /**
     * Read from UltimateInflater on every access, so each report is skipped while no monitor is
     * set.
     */
    private val monitor: UltimateInflaterMonitor?
        get() = UltimateInflater.monitor

    /**
     * Given this object as its OnCacheExpiredCallback, so scheduled expiries come back through
     * onCreatingCacheExpired and onReadyCacheExpired.
     */
    private val cacheHandler: CacheHandler = CacheHandler(this)

    fun addToCreatingCache(
            context: Context,
            layoutId: Int,
            layoutCreator: LayoutCreator,
            layoutSpec: LayoutCreator.Factory.CreationSpec?
    ) {
        // Registered before the lock is taken; the owner may be null, and the item stores whatever
        // came back.
        val lifecycleOwner = addLifecycleObserver(context)
        val cacheItem = cacheLock.readLock().withLock {
            val cacheList = creatingCache.getCacheList(layoutId)
            synchronized(cacheList) {
                CacheItem.create(layoutId, context, layoutCreator, layoutSpec, lifecycleOwner).apply {
                    cacheList.add(this)
                }
            }
        }

        // Scheduled after both locks are released; when it fires, onCreatingCacheExpired removes
        // and invalidates the item unless it has already left the list.
        cacheHandler.expireCreatingCacheDelay(cacheItem)
        monitor?.onAddToCreatingCache(cacheItem.cacheInfo)
    }

    /**
     * Returns the creators that pass RelayCacheItemFilter as a read-only copy, or null when none
     * pass, never an empty list; the items stay in the cache.
     */
    fun getRelayLayoutCreatorList(layoutId: Int): List<LayoutCreator>? {
        return cacheLock.readLock().withLock {
            val cacheList = creatingCache.getCacheList(layoutId)
            synchronized(cacheList) {
                val filterResults = cacheList.filter(RelayCacheItemFilter())
                // This return leaves both withLock and synchronized, whose inline bodies still
                // release the read lock and the list monitor.
                if (filterResults.isEmpty()) return null

                val result = mutableListOf<LayoutCreator>().apply {
                    filterResults.forEach {
                        add(it.creator)
                    }

                }
                return Collections.unmodifiableList(result)
            }
        }
    }

    /**
     * Same selection as getRelayLayoutCreatorList but with AttachActivityCacheItemFilter, and it
     * also rebinds the matched items to this context and its lifecycle owner before returning
     * their creators.
     */
    fun getAttachActivityLayoutCreatorList(context: Context, layoutId: Int): List<LayoutCreator>? {
        val lifecycleOwner = addLifecycleObserver(context)
        return cacheLock.readLock().withLock {
            val cacheList = creatingCache.getCacheList(layoutId)
            synchronized(cacheList) {
                val filterResults = cacheList.filter(AttachActivityCacheItemFilter())
                if (filterResults.isEmpty()) return null

                creatingCache.updateWithActivityContext(cacheList, filterResults, context, lifecycleOwner)
                val result = mutableListOf<LayoutCreator>().apply {
                    filterResults.forEach {
                        add(it.creator)
                    }
                }
                return Collections.unmodifiableList(result)
            }
        }
    }

    fun getInflateCreatingLayoutCreator(
            context: Context,
            layoutId: Int,
            layoutSpec: LayoutCreator.Factory.CreationSpec
    ): LayoutCreator? {
        return cacheLock.readLock().withLock {
            val cacheList = creatingCache.getCacheList(layoutId)
            synchronized(cacheList) {
                // Given one filter built with default arguments and a second built with false as
                // its third argument; the removed item's creator is returned, or null when nothing
                // is removed.
                return cacheList.removeFirstIf(
                        InflateCacheItemFilter(context, layoutSpec),
                        InflateCacheItemFilter(context, layoutSpec, false)
                )?.creator
            }
        }
    }

    fun moveToReadyCache(layoutId: Int, layoutCreator: LayoutCreator) {
        // Read holds must be released before the write lock can be taken; they are restored afterwards.
        val readLock = cacheLock.readLock()
        // A thread cannot upgrade a read hold to the write lock, so its read holds are dropped
        // first. Example: a caller nested in two read-locked blocks has readHoldCount 2, so it
        // unlocks twice here and relocks twice below. When this thread already holds the write
        // lock, holdCount is 0 because taking it again is allowed.
        val holdCount: Int = if (cacheLock.writeHoldCount == 0) cacheLock.readHoldCount else 0

        for (i in 0 until holdCount) {
            readLock.unlock()
        }

        var cacheItem: CacheItem? = null
        val writeLock = cacheLock.writeLock()
        writeLock.lock()
        try {
            val creatingCacheList = creatingCache.getCacheList(layoutId)
            val removedCacheItem = synchronized(creatingCacheList) {
                creatingCacheList.removeFirstIf(
                        SameLayoutCreatorFilter(layoutCreator)
                )?.also {
                    // Reported while the creating list is still locked.
                    monitor?.onRemoveFromCreatingCache(
                            it.cacheInfo,
                            UltimateInflaterMonitor.CacheRemovalReason.MOVE_TO_READY_CACHE
                    )
                }
            }

            if (removedCacheItem != null) {
                val readyCacheList = readyCache.getCacheList(layoutId)
                synchronized(readyCacheList) {
                    readyCacheList.add(removedCacheItem)
                    cacheItem = removedCacheItem
                }
            }
        } finally {
            // Read holds are taken back before the write lock is released, a permitted downgrade,
            // so the caller never loses the holds it had.
            for (i in 0 until holdCount) {
                readLock.lock()
            }
            writeLock.unlock()
        }

        // The handler and monitor are called outside all locks, and only when an item was actually
        // moved; the creating-expiry is withdrawn and a ready-expiry is scheduled.
        if (cacheItem != null) {
            cacheHandler.withdrawExpiringCreatingCache(cacheItem!!)
            cacheHandler.expireReadyCacheDelay(cacheItem!!)
            monitor?.onMoveToReadyCache(cacheItem!!.cacheInfo)
        }
    }

    /**
     * Same two-filter removal as getInflateCreatingLayoutCreator, applied to the ready cache.
     */
    fun getInflateReadyLayoutCreator(
            context: Context,
            layoutId: Int,
            layoutSpec: LayoutCreator.Factory.CreationSpec
    ): LayoutCreator? {
        return cacheLock.readLock().withLock {
            val cacheList = readyCache.getCacheList(layoutId)
            synchronized(cacheList) {
                return cacheList.removeFirstIf(
                        InflateCacheItemFilter(context, layoutSpec),
                        InflateCacheItemFilter(context, layoutSpec, false)
                )?.creator
            }
        }
    }

    /**
     * Drops the first item with this creator from each cache without invalidating it or reporting
     * to the monitor; a creator absent from either list is ignored.
     */
    fun remove(layoutId: Int, layoutCreator: LayoutCreator) {
        cacheLock.readLock().withLock {
            val creatingCacheList = creatingCache.getCacheList(layoutId)
            synchronized(creatingCacheList) {
                creatingCacheList.removeFirstIf(
                        SameLayoutCreatorFilter(layoutCreator)
                )
            }
            val readyCacheList = readyCache.getCacheList(layoutId)
            synchronized(readyCacheList) {
                readyCacheList.removeFirstIf(
                        SameLayoutCreatorFilter(layoutCreator)
                )
            }
        }
    }

    private fun addLifecycleObserver(context: Context): CompatLifecycleOwner? {
        // No observer is added when no owner can be made from the context. Off the main thread,
        // registration is posted to the front of cacheHandler's queue instead of being done
        // directly.
        return CompatLifecycleOwnerImpl.create(context)?.also { lifecycleOwner ->
            if (isInMainThread()) {
                lifecycleOwner.addObserver(this)
            } else {
                cacheHandler.postAtFrontOfQueue {
                    lifecycleOwner.addObserver(this)
                }
            }
        }
    }

    /**
     * Scans every layout's list in both caches, invalidating and reporting each item tied to the
     * destroyed owner.
     */
    override fun onDestroy(lifecycleOwner: CompatLifecycleOwner) {
        cacheLock.readLock().withLock {
            creatingCache.cache.forEach { (_, list) ->
                synchronized(list) {
                    list.removeIf(
                        LifecycleOwnerDestroyFilter(lifecycleOwner)
                    ) {
                        it.creator.invalidate()
                        monitor?.onRemoveFromCreatingCache(
                            it.cacheInfo,
                            UltimateInflaterMonitor.CacheRemovalReason.LIFECYCLE_OWNER_DESTROYED
                        )
                    }
                }
            }

            readyCache.cache.forEach { (_, list) ->
                synchronized(list) {
                    list.removeIf(
                        LifecycleOwnerDestroyFilter(lifecycleOwner)
                    ) {
                        it.creator.invalidate()
                        monitor?.onRemoveFromReadyCache(
                            it.cacheInfo,
                            UltimateInflaterMonitor.CacheRemovalReason.LIFECYCLE_OWNER_DESTROYED
                        )
                    }
                }
            }
        }
    }

    /**
     * Called back by CacheHandler when a creating-expiry scheduled by addToCreatingCache fires.
     */
    override fun onCreatingCacheExpired(layoutId: Int, cacheId: String) {
        onCacheExpired(creatingCache, layoutId, cacheId) {
            monitor?.onRemoveFromCreatingCache(
                    it.cacheInfo,
                    UltimateInflaterMonitor.CacheRemovalReason.EXPIRED
            )
        }
    }

    /**
     * Called back by CacheHandler when a ready-expiry scheduled by moveToReadyCache fires.
     */
    override fun onReadyCacheExpired(layoutId: Int, cacheId: String) {
        onCacheExpired(readyCache, layoutId, cacheId) {
            monitor?.onRemoveFromReadyCache(
                    it.cacheInfo,
                    UltimateInflaterMonitor.CacheRemovalReason.EXPIRED
            )
        }
    }

    private fun onCacheExpired(
            layoutCreatorCacheMap: LayoutCreatorCacheMap,
            layoutId: Int,
            cacheId: String,
            action: (item: CacheItem) -> Unit
    ) {
        // Removes the items matching cacheId, invalidates their creators and runs action for each;
        // if the item already moved or was removed, nothing matches and nothing runs.
        cacheLock.readLock().withLock {
            val cacheList = layoutCreatorCacheMap.getCacheList(layoutId)
            synchronized(cacheList) {
                cacheList.removeIf(
                        CacheExpiredFilter(cacheId)
                ) {
                    it.creator.invalidate()
                    action.invoke(it)
                }
            }
        }
    }
}
