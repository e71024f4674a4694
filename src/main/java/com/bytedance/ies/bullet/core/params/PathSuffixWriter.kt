/*
 * Appends a segment to the stored "__PATH__", adding a leading separator when the path lacks one;
 * the key is ignored.
 */
package com.bytedance.ies.bullet.core.params

import java.io.File

object PathSuffixWriter : (Map<*, *>, String, String?) -> Map<*, *> {

    /**
     * With separator "/", path "a/b" and value " c " give "/a/b/c". A blank value leaves the path
     * unchanged apart from that leading separator.
     */
    override fun invoke(data: Map<*, *>, key: String, value: String?): Map<*, *> {
        val path = StringBuilder().apply {
            (data["__PATH__"] as? String)?.let {
                if (!it.startsWith(File.separator)) {
                    append(File.separator)
                }
                append(it)
            }
            value?.takeIf { it.isNotBlank() }?.let {
                append(File.separator)
                append(it.trim())
            }
        }
        @Suppress("UNCHECKED_CAST")
        return (data as MutableMap<Any?, Any?>).apply {
            put("__PATH__", path.toString())
        }
    }
}
