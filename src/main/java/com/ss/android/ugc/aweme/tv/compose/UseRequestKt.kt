/*
 * Wraps an RxJava request in Compose state so a composable can show loading, an error or a result.
 * createRequestState keeps the loading flag, result, error and live subscription in remembered
 * state. Its request function resets them, cancels any running subscription and starts a new one.
 * renderRequest switches between a loading indicator, an error view with retry and the content.
 * renderRequestWithStatus always draws the content with the handle and adds a compact error when a
 * new error arrives.
 */
package com.ss.android.ugc.aweme.tv.compose

import android.os.Handler
import android.os.Looper

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.ss.android.ugc.aweme.tv.utils.SchedulerProvider

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

@Composable
private fun <T> createRequestState(
    request: () -> Observable<T>,
    loadOnStart: Boolean = false,
): UseRequestHandle<T> {
    // Starts true when loadOnStart is set, so the first frame shows loading before the effect
    // subscribes.
    var isLoading by remember { mutableStateOf(loadOnStart) }
    var responseState by remember { mutableStateOf<T?>(null) }
    var errorState by remember { mutableStateOf<Throwable?>(null) }
    // Subscription of the request that is currently running
    var disposable: Disposable? by remember { mutableStateOf<Disposable?>(null) }

    // Callbacks are delivered on the main thread
    val loadRequest: (((T) -> Unit)?, ((Throwable) -> Unit)?) -> Unit = { onSuccess, onError ->
        responseState = null
        errorState = null
        isLoading = true
        val handler = Handler(Looper.getMainLooper())
        disposable?.dispose()
        disposable = request()
            .observeOn(SchedulerProvider.scheduler())
            .subscribe(
                { result ->
                    isLoading = false
                    // Cleared on completion so onDispose has nothing left to cancel.
                    disposable = null
                    responseState = result
                    // The caller's callback is posted to the main looper whatever thread delivered
                    // the result, and runs after the state fields above are set.
                    handler.post {
                        onSuccess?.invoke(result)
                    }
                },
                { throwable ->
                    isLoading = false
                    disposable = null
                    errorState = throwable
                    handler.post {
                        onError?.invoke(throwable)
                    }
                }
            )
    }

    // The key never changes, so the initial load runs once per entry into composition and the
    // subscription is disposed when the composable leaves.
    DisposableEffect(true) {
        if (loadOnStart) {
            loadRequest(null, null)
        }
        onDispose {
            disposable?.dispose()
        }
    }

    return UseRequestHandle(
        isLoading = isLoading,
        data = responseState,
        error = errorState,
        request = loadRequest
    )
}

@Composable
fun <T> renderRequest(
    request: () -> Observable<T>,
    loadOnStart: Boolean = true,
    content: @Composable (T) -> Unit
) {
    val handle = createRequestState(request, loadOnStart)
    val error = handle.error
    when {
        handle.isLoading -> {
            LoadingIndicator(modifier = Modifier.fillMaxSize())
        }
        error != null -> {
            // Retry re-runs the request with no callbacks, which sets isLoading and brings back
            // the loading indicator.
            ErrorState(
                error = error,
                onRetry = { handle.request(null, null) }
            )
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            content(handle.data as T)
        }
    }
}

@Composable
fun <T> renderRequestWithStatus(
    request: () -> Observable<T>,
    content: @Composable (UseRequestHandle<T>) -> Unit
) {
    val handle = createRequestState(request = request, loadOnStart = false)

    var showErrorState by remember { mutableStateOf(false) }

    // Keyed on the error instance, so each new Throwable shows the compact error again; its retry
    // only hides it and starts no request.
    LaunchedEffect(handle.error) {
        if (handle.error != null) {
            showErrorState = true
        }
    }

    when {
        showErrorState -> {
            val error = handle.error
            CompactErrorState(
                error = error,
                onRetry = {
                    showErrorState = false
                }
            )
        }
    }

    // Content is drawn in every state, also while the compact error is shown.
    content(handle)
}
