/*
 * Draws one tile of the interest picker: a fixed-size, focusable cover image with a dark gradient
 * and a title. When the tile is selected it also shows a dimming layer and an animated checkmark.
 * A click reports the flipped value through onToggle. The tile keeps no selection state of its
 * own, so it changes only when the caller passes the new value back in as selected.
 */
package com.ss.android.ugc.aweme.tv.interestselector

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.ss.android.ugc.aweme.tv.compose.Checkmark
import com.ss.android.ugc.aweme.tv.compose.ColorPalette
import com.ss.android.ugc.aweme.tv.compose.CoverImage
import com.ss.android.ugc.aweme.tv.compose.TvText
import com.ss.android.ugc.aweme.tv.compose.focusBorder
import com.ss.android.ugc.aweme.tv.compose.focusClickable
import com.ss.android.ugc.aweme.tv.compose.focusScale
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category

private val ITEM_WIDTH = 120.dp

/**
 * The existing scroll step is built from this height, so changing it moves the step as well: 180dp
 * gives a 200dp step.
 */
val ITEM_HEIGHT = 180.dp

/** The grid's scroll step: one row, an item and the 20dp below it. */
fun gridFocusSpec(): Dp = ITEM_HEIGHT + 20.dp

@Composable
fun InterestItem(category: Category, selected: Boolean, onToggle: (Boolean) -> Unit) {
    // The lambda is keyed on selected so that it is rebuilt after every toggle. Without the key it
    // would keep the first value it captured and send the same result on every click.
    val onClick = remember(onToggle, selected) { { onToggle.invoke(!selected) } }
    Box(
        modifier = Modifier
            .size(ITEM_WIDTH, ITEM_HEIGHT)
            .focusScale()
            .focusBorder()
            .focusClickable(onClick = onClick)
    ) {
        CoverImage(
            imageUri = category.cover
        )
        // gradient at the bottom of the cover behind the title
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(90.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.7f)
                        )
                    )
                )
        )
        // Box children paint in order. The cover comes first, the gradient over it, then this dim
        // and checkmark layer, and the title last so the dimming never covers it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The dim layer appears and disappears at once, while only the checkmark is animated.
            if (selected) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.6f))
                )
            }
            // On deselect, AnimatedVisibility keeps the checkmark in place until scaleOut
            // finishes, and only then removes it.
            AnimatedVisibility(
                visible = selected,
                enter = scaleIn(),
                exit = scaleOut()
            ) {
                Checkmark(
                    color = ColorPalette.paleGray,
                    size = 40.dp
                )
            }
        }
        // The 52dp title area sits inside the lower 90dp of the gradient, so the text always falls
        // on the darkened part.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 6.dp)
                .height(52.dp),
            contentAlignment = Alignment.Center
        ) {
            // With lineHeight 1em, two 18sp lines take about 36sp and fit in the 52dp area at
            // default font scale. Longer names are cut off with an ellipsis.
            TvText(
                text = category.displayName,
                fontSize = 18.sp,
                maxLines = 2,
                lineHeight = 1.em,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
