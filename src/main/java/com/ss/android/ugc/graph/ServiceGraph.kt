package com.ss.android.ugc.graph

/**
 * Looks services up in the built [Graph]. Before a graph is built only the default contributor
 * (plugins and the service registry) answers.
 */
object ServiceGraph {
    private val fallback = listOf<Contributor>(DefaultContributor())

    /** The implementation of [service]; throws IllegalStateException when nothing provides it. */
    @JvmStatic
    fun <T> get(service: Class<T>): T =
        find(service) ?: throw IllegalStateException("No implementation of ${service.name} in the service graph")

    /** The implementation of [service], or null. */
    @JvmStatic
    fun <T> find(service: Class<T>): T? {
        val graph = Graph.current
        if (graph != null) {
            return graph.find(service)
        }
        for (contributor in fallback) {
            contributor.provide(service)?.let { return it }
        }
        return null
    }
}
