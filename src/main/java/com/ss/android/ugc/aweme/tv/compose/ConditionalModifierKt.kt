/*
 * Appends block's modifiers, built from an empty Modifier, only when condition holds; otherwise
 * returns the receiver unchanged.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Modifier.conditional(
    condition: Boolean,
    block: @Composable (Modifier.() -> Modifier)
): Modifier = if (condition) {
    then(block(Modifier))
} else {
    this
}
