package com.ss.android.ugc.graph

/**
 * The app's service graph: the Dagger app component (which implements the service interfaces it
 * provides) and the contributors asked for anything else. Built once in the Application's attach;
 * [ServiceGraph] reads the built graph.
 */
class Graph private constructor(
    val component: Any?,
    val contributors: List<Contributor>,
) {
    /** The implementation of [service]: the component when it is one, else a contributor's. */
    fun <T> find(service: Class<T>): T? {
        if (component != null && service.isInstance(component)) {
            return service.cast(component)
        }
        for (contributor in contributors) {
            contributor.provide(service)?.let { return it }
        }
        return null
    }

    class Builder {
        private var component: Any? = null
        private val contributors = ArrayList<Contributor>()

        fun setComponent(component: Any): Builder = apply { this.component = component }

        fun contributor(contributor: Contributor): Builder = apply { contributors.add(contributor) }

        /** Builds the graph and makes it the one [ServiceGraph] uses. */
        fun build(): Graph = Graph(component, contributors.toList()).also { current = it }
    }

    companion object {
        @Volatile
        @JvmStatic
        var current: Graph? = null
            internal set
    }
}
