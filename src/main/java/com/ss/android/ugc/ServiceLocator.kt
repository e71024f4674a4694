package com.ss.android.ugc

import com.ss.android.ugc.graph.ServiceGraph

/**
 * Finds the implementation of a service interface through the service graph (the app component,
 * then the plugins and the service registry); null when nothing provides it.
 */
object ServiceLocator {
    @JvmStatic
    fun <T> getService(service: Class<T>): T? = ServiceGraph.find(service)
}
