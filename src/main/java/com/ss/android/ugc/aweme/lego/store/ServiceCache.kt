/*
 * Registers services by key, runs each one at most once on its first get, and returns the cached
 * object after that. Separately, it keeps per-type FIFO lists of pending service names that
 * triggers poll or drain. init must run before any pending call, since it creates the list for
 * every TaskType.
 */
package com.ss.android.ugc.aweme.lego.store

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoService
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.lego.process.ProcessGuard
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class ServiceCache {
    private val loaded = ConcurrentHashMap<String, LegoService>()
    private val registered = ConcurrentHashMap<String, LegoService>()
    private var context: Context? = null
    /**
     * Changes to these lists happen under this map's own lock, but hasPending reads without the
     * lock.
     */
    private val pendingNames = HashMap<TaskType, MutableList<String>>()

    fun init(context: Context) {
        this.context = context
        for (priority in TaskType.values()) {
            pendingNames[priority] = mutableListOf()
        }
    }

    fun register(key: String, service: LegoService) {
        if (!registered.containsKey(key)) {
            registered[key] = service
        }
    }

    fun get(key: String): LegoService {
        val service = registered[key]!!
        // Locking the service makes concurrent gets for one key wait for a single run. An
        // unregistered key throws NullPointerException above.
        return synchronized(service) {
            if (!loaded.containsKey(key)) {
                if (ProcessGuard.isEnabled() || ProcessGuard.matchesProcess(service)) {
                    LegoManager.getMonitor()?.onStageStarted(service)
                    service.run(context)
                    LegoManager.getMonitor()?.onStageFinished(service)
                }
                // The service is recorded even when the process check skipped the run, so it is
                // never retried.
                loaded[key] = service
            }
            loaded[key]!!
        }
    }

    fun hasPending(type: TaskType) = pendingNames[type]!!.isNotEmpty()

    fun addPending(type: TaskType, list: List<String>) {
        synchronized(pendingNames) {
            pendingNames[type]!!.addAll(list)
        }
    }

    fun pollPending(type: TaskType): String? {
        synchronized(pendingNames) {
            // Oldest name first: after addPending(t, [a, b]) this returns a, then b, then null.
            return if (pendingNames[type]!!.isEmpty()) null
            else pendingNames[type]!!.removeAt(0)
        }
    }

    fun drainPending(type: TaskType): List<String> {
        synchronized(pendingNames) {
            // Copies the list before clearing it, so the caller gets a list that the cache no
            // longer changes.
            val pending = ArrayList(pendingNames[type]!!)
            pendingNames[type]!!.clear()
            return pending
        }
    }

    // The names the triggers use for the pending-service calls above.
    fun pollService(type: TaskType): String? = pollPending(type)

    fun runService(key: String): LegoService = get(key)

    fun getServices(type: TaskType): List<String> = drainPending(type)
}
