/*
 * Loads the resource_monitor native library once and records whether it succeeded; any failure
 * leaves loaded false.
 */
package com.bytedance.otis.resource.util

object EnsureLoad {

    private var loaded = false

    init {
        try {
            System.currentTimeMillis()
            System.loadLibrary("resource_monitor")
            loaded = true
            System.currentTimeMillis()
        } catch (e: Throwable) {
        }
    }

    /**
     * Empty on purpose: calling it only forces the object's initializer to run.
     */
    fun init() {

    }

    @JvmStatic
    fun isLoaded() = loaded
}
