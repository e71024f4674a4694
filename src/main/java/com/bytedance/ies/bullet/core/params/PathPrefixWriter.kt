/*
 * Writes a segment in front of the stored "__PATH__" and ensures the result starts with a
 * separator; the key is ignored.
 */
package com.bytedance.ies.bullet.core.params

import java.io.File

object PathPrefixWriter : (Map<*, *>, String, String?) -> Map<*, *> {

    /**
     * With separator "/", value " x " and path "a/b" give "/x/a/b". A null or blank value only
     * adds the leading separator, and with no stored path that gives "".
     */
    override fun invoke(data: Map<*, *>, key: String, value: String?): Map<*, *> {
        val path = StringBuilder().apply {
            value?.takeIf { it.isNotBlank() }?.let {
                append(File.separator)
                append(it.trim())
            }
            (data["__PATH__"] as? String)?.let { oldPath ->
                if (!oldPath.startsWith(File.separator)) {
                    append(File.separator)
                }
                append(oldPath)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return (data as MutableMap<Any?, Any?>).apply {
            put("__PATH__", path.toString())
        }
    }
}
