/*
 * Returns `primary()`'s non-null value as a one-item `Observable`, or else subscribes to
 * `fallback`, running `callback` on each item before it reaches downstream.
 */
@file:JvmName("OptionalFallbacks")

package com.ss.android.ugc.aweme.tv.utils

import io.reactivex.Observable

fun <T> valueOrFallback(
        primary: () -> T?,
        callback: (T) -> Unit,
        fallback: () -> Observable<T>
): Observable<T> {
    return primary()?.let { Observable.just(it) } ?: fallback().doOnNext {
        callback.invoke(it)
    }
}
