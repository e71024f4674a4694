/*
 * Null-safe emptiness checks, where null and an empty value count as the same.
 */
package com.ss.android.ugc.aweme.utils

fun <T> isCollectionEmpty(c: Collection<T>?): Boolean {
    return c == null || c.isEmpty()
}

fun isStringEmpty(s: String?): Boolean {
    return s == null || s.isEmpty()
}

/**
 * Returns true for (null, "") and for ("a", "a"), and false for ("a", null).
 */
fun isSameOrBothEmpty(itemId: String?, itemId2: String?) =
    isStringEmpty(itemId) && isStringEmpty(itemId2) || itemId != null && itemId == itemId2
