/*
 * Wraps Material Text with TV defaults: light gray color, W300 weight, 1.2em line height, clipped
 * overflow and heading-style line breaking.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.em
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
fun TvText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit,
    color: Color = ColorPalette.lightGray,
    fontWeight: FontWeight = FontWeight.W300,
    maxLines: Int = Int.MAX_VALUE,
    lineHeight: TextUnit = 1.2f.em,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null
) {
    // Only text, modifier, maxLines and overflow go straight to Text. The other settings are
    // packed into one TextStyle, where a null textAlign becomes Unspecified and no alignment is
    // forced.
    Text(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        overflow = overflow,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = textAlign ?: TextAlign.Unspecified,
            lineHeight = lineHeight,
            lineBreak = LineBreak.Heading
        )
    )
}
