package com.ss.android.ugc.aweme.tv.utils

import io.reactivex.Observable

/**
 * A request for the compose request handles: [precondition] runs first at subscription and an
 * error it returns fails the request without calling the server (null goes on); then [request]
 * runs and each result is handed to [onSuccess] before it is passed on.
 */
fun <T> wrapRequest(
    precondition: () -> Throwable?,
    onSuccess: (T) -> Unit,
    request: () -> Observable<T>
): Observable<T> = Observable.defer {
    val error = precondition()
    if (error != null) Observable.error<T>(error) else request().doOnNext { onSuccess(it) }
}
