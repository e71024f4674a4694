package com.ss.android.ugc.aweme.utils

/**
 * Null and "" give false; a whitespace-only string such as " " gives true.
 */
fun isNotEmpty(s: String?): Boolean {
    return s != null && s.isNotEmpty()
}

/**
 * The same check as a member, for callers that write StringUtils.isNotEmpty(s).
 */
object StringUtils {
    @JvmStatic
    fun isNotEmpty(s: String?): Boolean = com.ss.android.ugc.aweme.utils.isNotEmpty(s)
}
