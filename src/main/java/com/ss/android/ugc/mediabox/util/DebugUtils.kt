/*
 * Static helpers: an identity hash for any object, a prefixed tag string, and a check that a mode
 * is 1 through 4.
 */
package com.ss.android.ugc.mediabox.util

object DebugUtils {
    @JvmStatic
    fun identityHash(o: Any?) = System.identityHashCode(o)
    @JvmStatic
    fun buildTag(tag: String)= "MediaBox: tag = $tag"
    @JvmStatic
    fun isValidMode(mode: Int)  = mode == 1 || mode == 2
            || mode == 3 || mode == 4
}
