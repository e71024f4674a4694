package com.ss.android.ugc.aweme.net.cache

object RecordAge {
    /**
     * Returns the milliseconds elapsed since the record was created.
     */
    @JvmStatic
    fun ageOf(record: CacheRecord)
            = System.currentTimeMillis() - record.lastModified
}
