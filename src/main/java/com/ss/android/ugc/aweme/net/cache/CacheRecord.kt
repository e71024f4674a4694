/*
 * Pairs a response with its creation time, from which RecordAge measures age.
 */
package com.ss.android.ugc.aweme.net.cache

import com.bytedance.retrofit2.z

data class CacheRecord(
        val response: z<*>?,
        val lastModified: Long = System.currentTimeMillis()
)
