/*
 * Keeps D-pad focus inside a scrollable grid. When focus tries to leave upward or downward and the
 * grid still has content that way, the exit is cancelled and the grid animates by a fixed
 * distance. Other exits use default focus handling.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun Modifier.tvGridFocusFix(
    state: ScrollableState,
    distance: Dp,
    focusableIds: Set<FocusDirection>,
): Modifier = composed {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // The offset is converted with the current density, so 100.dp at density 2 scrolls 200 px on
    // each blocked exit.
    val distancePx = with(density) { distance.toPx() }
    this.focusProperties {
        exit = {
            when {
                // Directions in focusableIds are checked first, so they block the exit without
                // scrolling even when content remains.
                focusableIds.contains(it) -> FocusRequester.Cancel
                // Scroll the grid instead of letting focus leave while content remains in that direction
                it == FocusDirection.Up && state.canScrollBackward -> {
                    // The animation runs in the composition's coroutine scope, so the lambda
                    // returns Cancel at once instead of waiting for it.
                    scope.launch {
                        state.animateScrollBy(-distancePx)
                    }
                    FocusRequester.Cancel
                }
                it == FocusDirection.Down && state.canScrollForward -> {
                    scope.launch {
                        state.animateScrollBy(distancePx)
                    }
                    FocusRequester.Cancel
                }
                else -> FocusRequester.Default
            }
        }
    }
}
