/*
 * Turns a load failure into either a full-screen placeholder or a compact dialog, both with a
 * retry callback. A failure counts as a network error only when it is an HttpStatusException with
 * status code zero, and that case shows the no-network text. Every other case, null included,
 * shows the server-error icon and title with a message built from the exception type.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bytedance.frameworks.baselib.network.http.cronet.exceptions.HttpStatusException
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException
import com.ss.android.ugc.aweme.homepage.lite.R

@Composable
private fun errorMessage(error: Throwable?): String {
    return when (error) {
        // The cases are checked in order: null gives the generic server text, an ApiException
        // gives its code and message on two lines, an HttpStatusException such as 404 gives
        // "Status code: 404", and anything else gives only its class name.
        null -> stringResource(R.string.tv_error_server_desc)
        is ApiException -> "Error code: ${error.errorCode}\n${error.errorMsg}"
        is HttpStatusException -> "Status code: ${error.statusCode}"
        else -> "Error: ${error.javaClass.simpleName}"
    }
}

private fun isNetworkError(error: Throwable?) =
    error is HttpStatusException && error.statusCode == 0

@Composable
fun ErrorState(error: Throwable?, onRetry: () -> Unit) {
    if (isNetworkError(error)) {
        PlaceholderWithAction(
            iconRes = R.drawable.tv_network_error_icon,
            title = stringResource(R.string.tv_error_nonetwork_header),
            description = stringResource(R.string.tv_error_nonetwork_desc),
            actionText = stringResource(R.string.tv_error_refresh_btn),
            onAction = onRetry
        )
    } else {
        PlaceholderWithAction(
            iconRes = R.drawable.tv_server_error_icon,
            title = stringResource(R.string.tv_error_server_header),
            description = errorMessage(error),
            actionText = stringResource(R.string.tv_error_refresh_btn),
            onAction = onRetry
        )
    }
}

/**
 * Makes the same network-or-server choice as ErrorState, but has no separate button label.
 */
@Composable
fun CompactErrorState(error: Throwable?, onRetry: () -> Unit) {
    if (isNetworkError(error)) {
        PlaceholderDialog(
            iconRes = R.drawable.tv_network_error_icon,
            title = stringResource(R.string.tv_error_nonetwork_header),
            description = stringResource(R.string.tv_error_nonetwork_desc),
            onAction = onRetry
        )
    } else {
        PlaceholderDialog(
            iconRes = R.drawable.tv_server_error_icon,
            title = stringResource(R.string.tv_error_server_header),
            description = errorMessage(error),
            onAction = onRetry
        )
    }
}
