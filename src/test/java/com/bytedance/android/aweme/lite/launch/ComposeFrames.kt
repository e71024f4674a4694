package com.bytedance.android.aweme.lite.launch

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs Compose with frames as Compose's own test harness does: what Compose marks as asking for frames
 * without end (withInfiniteAnimationFrameNanos: a shown Popup polling its place on the screen every
 * frame, an infinite transition) ends at once, so the main looper goes idle while such a thing shows.
 * Everything else runs frame by frame. Call before the first Compose view is attached.
 */
object ComposeFrames {
    private val endInfinite = object : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R =
            throw CancellationException("an infinite animation ends at once under Robolectric")
    }

    @JvmStatic
    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    fun endInfiniteAnimations() {
        WindowRecomposerPolicy.setFactory { view -> view.createLifecycleAwareWindowRecomposer(endInfinite) }
    }
}
