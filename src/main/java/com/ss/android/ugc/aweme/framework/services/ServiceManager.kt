package com.ss.android.ugc.aweme.framework.services

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Process-wide list of the implementations of a service interface, in registration order. A
 * caller that works with every implementation (for example all ICommonService modules) asks
 * getServices.
 */
class ServiceManager private constructor() {

    private val services = ConcurrentHashMap<Class<*>, CopyOnWriteArraySet<Any>>()

    fun <T : Any> registerService(service: Class<T>, implementation: T) {
        services.getOrPut(service) { CopyOnWriteArraySet() }.add(implementation)
    }

    fun unregisterService(service: Class<*>, implementation: Any) {
        services[service]?.remove(implementation)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getServices(service: Class<T>): Set<T> =
        (services[service]?.toSet() ?: emptySet()) as Set<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(service: Class<T>): T? = services[service]?.firstOrNull() as T?

    companion object {
        private val INSTANCE = ServiceManager()

        @JvmStatic
        fun get(): ServiceManager = INSTANCE
    }
}
