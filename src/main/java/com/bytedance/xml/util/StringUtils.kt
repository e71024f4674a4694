package com.bytedance.xml.util

object StringUtils {
    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean {
        // Null and "" both give true; whitespace-only strings give false.
        return (value?.length ?: 0) == 0
    }
}
