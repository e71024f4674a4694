package com.ss.android.ugc.mediabox.util

object DebugUtils {
    @JvmStatic
    fun identityHash(o: Any?) = System.identityHashCode(o)
    @JvmStatic
    fun buildTag(s: String)= "MediaBox: tag = $s"
    @JvmStatic
    fun isValidMode(i: Int)  = i == 1 || i == 2
            || i == 3 || i == 4
}
