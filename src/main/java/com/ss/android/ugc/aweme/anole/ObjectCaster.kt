package com.ss.android.ugc.aweme.anole

/**
 * Returns the given object unchanged, typed as the target class.
 */
object ObjectCaster {

    /**
     * Performs no check or conversion; from and to are never read.
     */
    @JvmStatic
    fun <T> castTo(from: Class<*>, obj: T, to: Class<T>): T {
        return obj
    }

}
