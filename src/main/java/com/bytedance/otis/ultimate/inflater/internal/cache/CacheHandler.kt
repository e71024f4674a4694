/*
 * Schedules expiry of cache items on the main thread. Each item gets a delayed Message tagged as
 * creating or ready, carrying its layout id and item id. When the delay passes, the matching
 * callback method is told which item expired. Keep-alive times are read from UltimateInflater at
 * the moment of scheduling, and only creating-cache expiry can be withdrawn.
 */
package com.bytedance.otis.ultimate.inflater.internal.cache

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.bytedance.otis.ultimate.inflater.UltimateInflater

internal class CacheHandler(private val callback: OnCacheExpiredCallback) :
    Handler(Looper.getMainLooper()) {

    companion object {
        private const val MSG_EXPIRED_CREATING_CACHE = 1
        private const val MSG_EXPIRED_READY_CACHE = 2
    }

    private val creatingCacheKeepAliveTime: Long
        get() = UltimateInflater.creatingCacheKeepAliveTime
    private val readyCacheKeepAliveTime: Long
        get() = UltimateInflater.readyCacheKeepAliveTime

    fun expireCreatingCacheDelay(item: CacheItem) {
        expireCacheDelay(MSG_EXPIRED_CREATING_CACHE, item, creatingCacheKeepAliveTime)
    }

    fun withdrawExpiringCreatingCache(item: CacheItem) {
        // removeMessages compares obj by reference, which works because the same item's id String
        // instance was stored in the message.
        removeMessages(MSG_EXPIRED_CREATING_CACHE, item.id)
    }

    fun expireReadyCacheDelay(item: CacheItem) {
        expireCacheDelay(MSG_EXPIRED_READY_CACHE, item, readyCacheKeepAliveTime)
    }

    private fun expireCacheDelay(what: Int, item: CacheItem, delayMillis: Long) {
        sendMessageDelayed(
            Message.obtain().apply {
                this.what = what
                arg1 = item.layoutId
                // obj carries the item id, used both for withdrawal and by the callback; arg1
                // carries the layout id.
                obj = item.id
            },
            delayMillis
        )
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Messages without a String obj, such as one sent for an item whose id is null, are
        // dropped without a callback.
        val id = msg.obj as? String ?: return
        val layoutId = msg.arg1
        when (msg.what) {
            MSG_EXPIRED_CREATING_CACHE -> {
                callback.onCreatingCacheExpired(layoutId, id)
            }
            MSG_EXPIRED_READY_CACHE -> {
                callback.onReadyCacheExpired(layoutId, id)
            }
        }
    }

    interface OnCacheExpiredCallback {
        fun onCreatingCacheExpired(layoutId: Int, id: String)
        fun onReadyCacheExpired(layoutId: Int, id: String)
    }
}
