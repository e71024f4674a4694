package com.ss.android.ugc.graph

/** Adds services to the [Graph] that the app component does not provide itself. */
interface Contributor {
    /** The implementation of [service], or null when this contributor has none. */
    fun <T> provide(service: Class<T>): T?
}
