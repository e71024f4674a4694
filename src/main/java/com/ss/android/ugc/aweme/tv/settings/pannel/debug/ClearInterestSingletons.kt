/*
 * Holds a composable that shows a debug button which fires a request through the handle it is
 * given.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.debug

import androidx.compose.runtime.Composable
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.compose.UseRequestHandle

object ClearInterestSingletons {

    /**
     * Both callbacks passed to request do nothing, so the result of the request is not shown.
     */
    val clearInterestComposable: @Composable (UseRequestHandle<BaseResponse>) -> Unit =
        { clearNewUserInterest ->
            ActionButton(
                text = "Clear New User Interest Selector",
                onClick = {
                    clearNewUserInterest.request.invoke({}, { _ -> })
                },
            )
        }

}
