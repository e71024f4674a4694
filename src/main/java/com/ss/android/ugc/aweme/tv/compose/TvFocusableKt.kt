/*
 * Compose modifiers for TV-style focus handling: requesting focus once on entry, scrolling a
 * focused element into view with a margin, and showing focus as a border, an animated scale or a
 * click handler with no indication. Each one is built with composed, so its requesters, stored
 * size and focus flags are remembered separately for every element it is applied to. The
 * focus-driven modifiers listen to onFocusChanged and count either isFocused or hasFocus as
 * focused, so a container also reacts while one of its children holds focus.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import kotlinx.coroutines.launch

/**
 * Automatically request focus.
 */
fun Modifier.autoFocus(enabled: Boolean = true): Modifier = composed {
    val requester = remember { FocusRequester() }
    // The constant key makes the request run only once, when the element enters composition;
    // changing enabled afterwards does not run it again.
    LaunchedEffect(true) {
        if (enabled) {
            requester.requestFocus()
        }
    }
    return@composed focusRequester(requester)
}

@OptIn(ExperimentalFoundationApi::class)
fun Modifier.bringIntoViewOnFocus(marginDp: Float): Modifier = composed {
    val scope = rememberCoroutineScope()

    val requester = remember {
        BringIntoViewRequester()
    }

    val size = remember {
        // The one-element array is a mutable holder that the focus callback reads without causing
        // recomposition; it stays Size.Zero until the first layout pass.
        arrayOf(Size.Zero)
    }

    // For example, a marginDp of 8 at density 2 gives 16 px.
    val margin = with(LocalDensity.current) { marginDp.dp.toPx() }

    onGloballyPositioned {
        size[0] = it.size.toSize()
    }.bringIntoViewRequester(requester).onFocusChanged {
        if (it.hasFocus) {
            scope.launch {
                // The rectangle is in the element's own coordinates, from the origin to the last
                // measured size, and is grown on every side by the margin. A 100 x 50 element with
                // a 16 px margin requests (-16, -16, 116, 66), so scrolling leaves that much space
                // around it.
                requester.bringIntoView(
                    Rect(
                        offset = Offset.Zero,
                        size = size[0]
                    ).inflate(margin)
                )
            }
        }
    }
}

@Composable
fun Modifier.focusBorder(
    width: Dp = 3.dp,
    color: Color = ColorPalette.lightGray,
    shape: Shape = RoundedCornerShape(4.dp)
): Modifier = composed {
    var isFocused by remember { mutableStateOf(false) }
    this then Modifier
        .onFocusChanged {
            isFocused = it.isFocused || it.hasFocus
        }
        .clip(shape)
        .conditional(isFocused) {
            Modifier.border(width, color, shape)
        }
}

@Composable
fun Modifier.focusScale(scale: Float = 1.11f): Modifier = composed {
    var isFocused by remember { mutableStateOf(false) }
    // Animates 0 to 1 over 200 ms on focus with an ease-in-out curve, and animates back to 0 on
    // blur.
    val progress by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0f,
        animationSpec = tween(
            durationMillis = 200,
            easing = CubicBezierEasing(0.65f, 0f, 0.35f, 1f)
        )
    )
    this then Modifier
        .onFocusChanged {
            isFocused = it.isFocused || it.hasFocus
        }
        // Maps the focus progress 0..1 onto a scale of 1..scale
        .scale(UiHelper.mapProgress(progress, 0f, 1f, 1f, scale))
}

@Composable
fun Modifier.focusClickable(onClick: () -> Unit): Modifier = composed {
    // With indication set to null, clicks draw no ripple or other press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    this then Modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )
}
