package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * How a PrimaryButton is drawn: Filled has the primary colours, Outlined the translucent
 * secondary ones.
 */
enum class ButtonStyle {
    Filled,
    Outlined
}

/**
 * The main action button of placeholders and dialogs: a ChipButton with the colours of its style.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    style: ButtonStyle = ButtonStyle.Filled,
    onClick: (() -> Unit)? = null
) {
    ChipButton(
        modifier = modifier,
        text = text,
        colors = if (style == ButtonStyle.Filled) ButtonColors.primary else ButtonColors.secondary,
        onClick = onClick
    )
}
