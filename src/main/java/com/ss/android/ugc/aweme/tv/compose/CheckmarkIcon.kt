package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * Checkmark inside a filled circle
 *
 * @param modifier Modifier to be applied to the icon
 * @param color Background color of the circle
 * @param size Size of the circle in dp
 * @param tint Color the checkmark is tinted with
 */
@Composable
fun Checkmark(
    modifier: Modifier = Modifier,
    color: Color,
    size: Dp,
    tint: Color = ColorPalette.lightGray
) {
    // Clip comes before background so the fill is drawn as a circle; size sets the circle's
    // diameter.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(
                color = color
            )
            .size(size = size)
    ) {
        // The glyph is 0.625 of the circle and centered, e.g. a 48dp circle gives a 30dp
        // checkmark.
        Image(
            painter = painterResource(id = R.drawable.ic_checkmark),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.Center)
                .size(size * 0.625f),
            colorFilter = ColorFilter.tint(tint)
        )
    }
}
