/*
 * Stores one feed list as JSON in a key-value repo and reads it back, recording when it was
 * written and cleared so callers can judge its age. Every public method except hasCache and
 * getLastClearedReason runs under one reentrant lock with a 15-second wait. Loading first tries a
 * Gson parse that may sleep on cold boot, then falls back to a plain Gson parse, and a failed
 * plain parse wipes the cache.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework

import com.bytedance.crash.f_2
import com.bytedance.keva.Keva
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.feed.preload.framework.exp.FeedCacheGsonDelayExp
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.PreloadListener
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker
import com.ss.android.ugc.aweme.utils.GsonHolder2
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

private const val KEY_FEED_LIST = "cache_key"
private const val KEY_FEED_LIST_LAST_MODIFIED = "feed_list_last_modified"
private const val KEY_FEED_LIST_LAST_CLEARED = "feed_list_last_cleared"
private const val KEY_FEED_LIST_LAST_CLEARED_REASON = "feed_list_last_cleared_reason"

object FeedListCache {
    private val gson = Gson()
    private val gsonInstance by lazy {
        GsonHolder2.getGson()
    }
    /**
     * Set only when the preferred parse throws and never reset here, so every later load in this
     * process goes straight to the plain parse.
     */
    private var deserializeFailedFlag = AtomicBoolean(false)
    private val lock = ReentrantLock()
    private val kevaRepoInstance by lazy {
        Keva.getRepo("feed_cache")
    }

    fun saveFeedList(feedList: FeedItemList?) = runWithLock {
        // Null or empty lists are ignored, so the previous cache and its modified time stay as
        // they were.
        if (feedList == null || feedList.items.isNullOrEmpty()) {
            return@runWithLock
        }
        val feedListJson =
            gson.toJson(feedList)
        kevaRepoInstance.storeStringJustDisk(KEY_FEED_LIST, feedListJson)
        kevaRepoInstance.storeLong(KEY_FEED_LIST_LAST_MODIFIED, System.currentTimeMillis())
    }

    private fun deserializeOptimized(json: String, listener: PreloadListener): FeedItemList? {
        try {
            GsonDelayControl.recordGsonStartTime()
            if (StartupTracker.isColdBoot && FeedCacheGsonDelayExp.isEnabled) {
                // 计算Gson 解析延迟时间
                val delay: Long = GsonDelayControl.computeGsonDelay()
                listener.setGsonDelay(delay)
                FeedLogger.log("feed cache delay: $delay ms")
                // The sleep runs on the caller's thread while the cache lock is held, so other
                // cache calls wait as well and may hit the 15-second lock timeout.
                Thread.sleep(delay)
            }
            val startTime = System.currentTimeMillis()
            val result = gsonInstance.fromJson(json, FeedItemList::class.java)
            GsonDelayControl.recordDeserializeDuration(System.currentTimeMillis() - startTime)
            return result
        } catch (e: Throwable) {
            deserializeFailedFlag.set(true)
            f_2.a(e, "feed_cache_opt_deserialize")
        }
        return null
    }

    private fun deserializeNormal(json: String): FeedItemList? {
        try {
            val token = object :
                TypeToken<FeedItemList>() {}
            return gson.fromJson(json, token.type)
        } catch (e: Throwable) {
            // Clearing wipes the whole repo so the unreadable JSON is not parsed again; the lock
            // is reentrant, so this nested runWithLock does not block.
            clearFeedList("normal deserialize failed")
            f_2.a(e, "feed_cache_normal_deserialize")
        }
        return null
    }

    fun loadFeedList(listener: PreloadListener): FeedItemList? = runWithLock {
        // A missing entry reads as "[]", which is treated as no cache.
        val feedListJson = kevaRepoInstance.getStringJustDisk(KEY_FEED_LIST, "[]")
        if (feedListJson.equals("[]")) {
            return@runWithLock null
        }
        if (deserializeFailedFlag.get()) {
            val feedList = deserializeNormal(feedListJson)
            feedList ?: return@runWithLock null
            listener.setGsonOptUsed(false)
            feedList
        } else {
            FeedLogger.log("gson opt enabled")
            // The listener records which path produced the list: true only when the preferred
            // parse succeeds.
            var feedList = deserializeOptimized(feedListJson, listener)
            if (feedList != null) {
                listener.setGsonOptUsed(true)
            }
            if (feedList == null) {
                feedList = deserializeNormal(feedListJson) ?: return@runWithLock null
                listener.setGsonOptUsed(false)
            }
            feedList
        }
    }

    fun clearFeedList(reason: String) = runWithLock {
        // clear removes every key, including both timestamps; the clear time and reason are
        // written afterwards, so they survive the wipe.
        kevaRepoInstance.clear()
        FeedLogger.log("clear feed list cache: $reason")
        kevaRepoInstance.storeLong(KEY_FEED_LIST_LAST_CLEARED, System.currentTimeMillis())
        kevaRepoInstance.storeString(KEY_FEED_LIST_LAST_CLEARED_REASON, reason)
    }
    fun getLastClearedReason() : String = kevaRepoInstance.getString(KEY_FEED_LIST_LAST_CLEARED_REASON, "history not available")

    fun hasCache() = kevaRepoInstance.contains(KEY_FEED_LIST)

    fun isExpired(expiredTime: Long) = runSafely({
        val lastModify = kevaRepoInstance.getLong(KEY_FEED_LIST_LAST_MODIFIED, 0)
        // No recorded write counts as expired, and any error, including a lock timeout, yields
        // false through runSafely. Example: a list written 40 s ago with expiredTime 30000 gives
        // true.
        lastModify == 0L || (System.currentTimeMillis() - lastModify) > expiredTime
    }, false)

    fun isFresh(expiredTime: Long) = runWithLock {
        val lastModify = kevaRepoInstance.getLong(KEY_FEED_LIST_LAST_MODIFIED, 0)
        // A lock timeout throws here. A missing timestamp means not fresh, and an age exactly
        // equal to expiredTime is neither fresh nor expired.
        lastModify != 0L && (System.currentTimeMillis() - lastModify) < expiredTime
    }

    private fun <T> runWithLock(function: () -> T): T {
        // Waits up to 15 seconds, then throws IllegalStateException; unlock sits in finally, so an
        // exception from function never leaves the lock held.
        if (!lock.tryLock(15L, TimeUnit.SECONDS)) {
            throw IllegalStateException("Failed to acquire lock within the specified timeout")
        }
        try {
            return function()
        } finally {
            lock.unlock()
        }
    }

    private fun <T> runSafely(function: () -> T, errorValue: T) = try {
        runWithLock(function)
    } catch (e: Throwable) {
        errorValue
    }
}
