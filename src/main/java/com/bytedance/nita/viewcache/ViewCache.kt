/*
 * Caches inflated views per string key and per owner id, and drops them when their owner activity
 * is destroyed or memory runs low. viewsByKey maps each key to a map from owner id to a
 * SparseArray of view lists. resolveKeyId decides the owner id: activity contexts are keyed by
 * their own hash code, and other contexts share one negative id per key. Activity lifecycle
 * callbacks track which keys each activity owns. As a Handler on the main looper, ViewCache also
 * removes single SparseArray slots when it receives messages.
 */
package com.bytedance.nita.viewcache

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.view.View
import com.bytedance.nita.NitaHolder
import com.bytedance.nita.executor.AsyncInflateExecutor
import com.bytedance.nita.wrapper.ActivityContextWrapper
import java.util.concurrent.ConcurrentHashMap

/**
 * hold views for later use
 */
object ViewCache : Handler(Looper.getMainLooper()) {
    private val viewsByKey = ConcurrentHashMap<String, HashMap<Int, SparseArray<List<View>>>>()
    /**
     * Maps an activity's hashCode to the keys it owns. An entry is created empty in
     * onActivityCreated and removed in onActivityDestroyed.
     */
    private val keysByActivity = ConcurrentHashMap<Int, ArrayList<String>>()

    private val lifecycleListener = ActivityLifecycleListener();

    private class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity?) {
        }

        override fun onActivityResumed(activity: Activity?) {
        }

        override fun onActivityStarted(activity: Activity?) {
        }

        /**
         * The synchronized block locks this listener instance. Each owned key is cleared with the
         * destroyed activity as the context, so resolveKeyId returns activity.hashCode() and only
         * that activity's views are removed.
         */
        override fun onActivityDestroyed(activity: Activity) {
            synchronized(this) {
                val keys = keysByActivity.remove(activity.hashCode())
                keys?.forEach { key ->
                    clearViews(key, activity)
                }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            keysByActivity[activity.hashCode()] = ArrayList()
        }

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        }

        override fun onActivityStopped(activity: Activity?) {
        }
    }

    /**
     * This runs on first access to ViewCache. NitaHolder.context must be the Application, or
     * the cast throws ClassCastException.
     */
    init {
        (NitaHolder.context as Application).registerActivityLifecycleCallbacks(lifecycleListener)
        (NitaHolder.context as Application).registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onLowMemory() {
                // On low memory the pruning work runs on the inflate pool instead of the calling
                // thread.
                scheduleClear()
            }

            override fun onTrimMemory(level: Int) {
            }

            override fun onConfigurationChanged(newConfig: Configuration?) {
            }

        })
    }

    private const val MAX_CACHE_SIZE = 100

    private val keys = ArrayList<String>()
    private val keyIds = HashMap<String, Int>()
    private var idCounter = -1

    /**
     * Removes one slot: obj holds the key, arg1 holds the owner id, and what holds the SparseArray
     * index. The key's inner map is locked, the same monitor clearViews uses.
     */
    override fun handleMessage(msg: Message) {
        val key: String = msg.obj as String
        viewsByKey[key]?.apply {
            synchronized(this) {
                this[msg.arg1]?.let {
                    it.remove(msg.what)
                }
            }
        }
    }

    /**
     * Wrapped, null, global or Application contexts share one id per key, taken by
     * pre-decrementing idCounter. For example, the first key gets -2, the next key gets -3, and
     * asking again for the first key returns -2. Any other context returns its hashCode, so that
     * context gets its own slot.
     */
    internal fun resolveKeyId(
            key: String,
            ctx: Context?,
            isGlobal: Boolean = false
    ): Int = if (ctx is ActivityContextWrapper || ctx == null || isGlobal || ctx is Application) {
        synchronized(this) {
            var id = keyIds[key]
            if (id == null) {
                id = --idCounter
                keyIds[key] = id
            }
            id
        }
    } else {
        ctx.hashCode()
    }


    /**
     * Removes only the entry for the owner id that ctx resolves to; the key's entries for other
     * owners stay.
     */
    internal fun clearViews(key: String, ctx: Context?) {
        viewsByKey[key]?.let {
            synchronized(it) {
                it.remove(resolveKeyId(key, ctx))
            }
        }
    }

    private fun scheduleClear() {
        AsyncInflateExecutor.getExecutor().execute(ClearRemainingTask)
    }

    /**
     * Rebuilds viewsByKey so that it keeps only the keys listed in keys and drops every other
     * key's views.
     */
    private object ClearRemainingTask : Runnable {
        override fun run() {
            synchronized(lock) {
                val m = HashMap<String, HashMap<Int, SparseArray<List<View>>>>()
                for (t in 0 until keys.size) {
                    if (viewsByKey[keys[t]] != null) {
                        m[keys[t]] = viewsByKey[keys[t]]!!
                    }
                }
                viewsByKey.clear()
                viewsByKey.putAll(m)
            }
        }
    }

    private val lock = Any()
}
