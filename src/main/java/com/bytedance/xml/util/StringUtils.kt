package com.bytedance.xml.util

object StringUtils {
    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean {
        // Null and "" both give true; whitespace-only strings give false.
        return (value?.length ?: 0) == 0
    }

    /** Same as isNullOrEmpty, under the name the feed's seen-filter calls. */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = isNullOrEmpty(value)
}
