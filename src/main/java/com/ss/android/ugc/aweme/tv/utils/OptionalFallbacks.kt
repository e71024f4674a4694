@file:JvmName("OptionalFallbacks")

package com.ss.android.ugc.aweme.tv.utils

import e.a.k_2

fun <T> valueOrFallback(
        primary: () -> T?,
        callback: (T) -> Unit,
        fallback: () -> k_2<T>
): k_2<T> {
    // callback is attached only to the fallback result. A non-null primary value is wrapped and
    // returned without invoking callback.
    return primary()?.let { k_2.a(it) } ?: fallback().b {
        callback.invoke(it)
    }
}
