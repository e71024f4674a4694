package com.ss.android.ugc.aweme.utils

/**
 * Null and "" give false; a whitespace-only string such as " " gives true.
 */
fun isNotEmpty(s: String?): Boolean {
    return s != null && s.isNotEmpty()
}
