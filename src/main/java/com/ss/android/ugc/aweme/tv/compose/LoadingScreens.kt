package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Loading indicator backed by a DmtLoadingLayout view.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // No update block, so recomposition leaves the created view as is.
    AndroidView(factory = LoadingLayoutFactory, modifier = modifier)
}
