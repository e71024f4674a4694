/*
 * Loading, data and error state of a request, with a callback-taking trigger.
 */
package com.ss.android.ugc.aweme.tv.compose

data class UseRequestHandle<out T>(
    val isLoading:Boolean,
    val data:T?,
    val error: Throwable?,
    val request: (((T) -> Unit)?, ((Throwable) -> Unit)?) -> Unit
)
