/*
 * Splits a stored header line at its first colon; for example, "A:b:c" gives name "A" and value
 * "b:c", and a line with no colon becomes the value under an empty name. abortQuietly aborts an
 * edit and ignores any error.
 */
package com.ss.android.ugc.aweme.net.cache

import com.bytedance.retrofit2.b.b_2
import com.ss.android.ugc.aweme.utils.DiskLruCache

fun String.parseHeader(): b_2 {
    return parseHeaderLine()
}

private fun String.parseHeaderLine(): b_2 {
    val secondColon = indexOf(":")
    return if (secondColon == -1) {
        if (startsWith(":")) {
            val value = substring(1)
            b_2("", value)
        } else {
            b_2("", this)
        }
    } else {
        val name = substring(0, secondColon)
        val value = substring(secondColon + 1)
        b_2(name, value)
    }
}

fun DiskLruCache.Editor.abortQuietly() {
    try {
        abort()
    }catch (ignore: Throwable) {
    }
}
