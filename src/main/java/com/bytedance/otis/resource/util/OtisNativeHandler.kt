/*
 * Touches EnsureLoad so the native library load is attempted before setDebugger runs.
 */
package com.bytedance.otis.resource.util

object OtisNativeHandler {

    init {
        EnsureLoad.init()
    }

    @JvmStatic
    fun getStack() {
    }

    external fun setDebugger(debug: Boolean)
}
