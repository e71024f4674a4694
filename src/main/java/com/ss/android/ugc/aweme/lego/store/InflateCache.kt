/*
 * Keeps inflate tasks registered by key and runs each key's task at most once, then caches it so
 * later lookups return the same object. register(context) must come first. It stores the
 * application context used for inflation and installs a lifecycle tracker that remembers the
 * latest created activity of each class. inflate passes that activity to tasks that name its
 * class. inflate locks the task, so concurrent callers for one key wait for a single run.
 */
package com.ss.android.ugc.aweme.lego.store

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import com.ss.android.ugc.aweme.lego.LegoInflate
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.process.ProcessGuard
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class InflateCache {
    private val inflated = ConcurrentHashMap<String, LegoInflate>()
    private val registered = ConcurrentHashMap<String, LegoInflate>()
    private var context: Context? = null
    /**
     * Keyed by class, so a second activity of the same class replaces the first. The weak
     * references let finished activities be collected.
     */
    private val activityRefs = HashMap<Class<out Activity>, WeakReference<Activity>>()

    /**
     * The context must be an Application, or the cast throws ClassCastException.
     */
    fun register(context: Context) {
        this.context = context
        (context as Application).registerActivityLifecycleCallbacks(ActivityTracker())
    }
    /**
     * The first registration of a key wins, and later ones are ignored.
     */
    fun addInflate(key: String, inflate: LegoInflate) {
        if (!registered.containsKey(key)) {
            registered[key] = inflate
        }
    }
    fun isInflated(key: String) = inflated.containsKey(key)

    fun inflate(key: String): LegoInflate {
        // The key must be registered, or this throws NullPointerException.
        val task = registered[key]!!
        return synchronized(task) {
            if (!inflated.containsKey(key)) {
                if (ProcessGuard.isEnabled() || ProcessGuard.matchesProcess(task)) {
                    var inflateContext: Context? = context
                    // A theme of 0 means the plain context is used.
                    if(task.theme() != 0){
                        inflateContext = ContextThemeWrapper(context, task.theme())
                    }
                    val activity = activityRefs[task.activity()]?.get()
                    LegoManager.getMonitor()?.onStageStarted(task)
                    task.inflate(inflateContext,activity)
                    LegoManager.getMonitor()?.onStageFinished(task)
                }
                // The task is stored even when the process check skipped inflation, so a skipped
                // task is never retried and is returned uninflated.
                synchronized(inflated) { inflated[key] = task }
            }
            inflated[key]!!
        }
    }

    inner class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {
            activity?.let {
                activityRefs.remove(it::class.java)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activity?.let {
                activityRefs[it::class.java] = WeakReference(it)
            }
        }
        override fun onActivityResumed(activity: Activity) {}
    }

    // The names the INFLATE trigger (scheduler.RequestRecorder) uses: it registers a task, then
    // has the main thread take it out of waiting by inflating it.
    fun contains(key: String) = registered.containsKey(key)

    fun register(key: String, inflate: LegoInflate) = addInflate(key, inflate)

    fun remove(key: String): LegoInflate = inflate(key)

}
