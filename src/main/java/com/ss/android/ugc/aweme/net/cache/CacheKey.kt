/*
 * Wraps a single string key, held unchanged in a read-only property.
 */
package com.ss.android.ugc.aweme.net.cache

class CacheKey(
    key: String
) {

    val key: String

    init {
        this.key = key
    }
}
