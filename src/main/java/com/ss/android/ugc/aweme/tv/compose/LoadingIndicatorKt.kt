/*
 * Draws a small loading icon that spins without stopping, and uses a focused version of the
 * drawable while focused.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * Reads the animated state's value during composition, so the caller recomposes on every animation
 * frame.
 */
private fun rotationAngle(scale: State<Float>) = scale.value

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, focused: Boolean = false) {
    // Animation
    val rotation = rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
        )
    )

    val drawableId = if (focused) R.drawable.tv_common_button_loading_focused else R.drawable.tv_common_button_loading

    // The 15 dp box turns about its center; the angle runs linearly from 0 to 360 over each 1000
    // ms and then restarts, so at 250 ms it is 90 degrees.
    val rotationModifier = modifier.size(15.dp).rotate(rotationAngle(rotation))

    Image(
        painter = painterResource(id = drawableId),
        contentDescription = "",
        modifier = rotationModifier,
    )
}
