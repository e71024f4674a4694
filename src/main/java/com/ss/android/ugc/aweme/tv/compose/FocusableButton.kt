/*
 * Draws a rounded, focusable TV chip that shows either a loading indicator or one centred line of
 * text. Its background and content colours follow its focus state, which the chip tracks itself
 * and passes to the ButtonColors lookups.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ChipButton(
	modifier: Modifier = Modifier,
	text: String,
	textStyle: TextStyle = TextStyle(),
	padding: PaddingValues = PaddingValues(),
	isLoading: Boolean = false,
	colors: ButtonColors = ButtonColors.primary,
	enabled: Boolean = true,
	cornerRadius: Dp = 3.dp,
	onClick: (() -> Unit)? = null
) {
	// Set by onFocusChanged and read by both colour lookups and the loading indicator.
	var isFocused by remember { mutableStateOf(false) }
	// Fields set in textStyle override the defaults, so passing only fontSize 20.sp gives 20.sp
	// text that stays Medium and centred.
	val style = TitleTextStyle.merge(textStyle)
	// Clip comes before background so the fill gets rounded corners. When enabled is false, the
	// chip does not scale on focus and the click lambda does nothing.
	Box(
		modifier
			.onFocusChanged { isFocused = it.isFocused }
			.conditional(enabled) { focusScale() }
			.clip(RoundedCornerShape(cornerRadius))
			.focusClickable { if (enabled) onClick?.invoke() }
			.background(colors.backgroundColor(isFocused))
			.padding(padding),
		contentAlignment = Alignment.Center
	) {
		if (isLoading) {
			LoadingIndicator(focused = isFocused)
		} else {
			TvText(
				text = text,
				modifier = Modifier.fillMaxWidth(),
				fontSize = style.fontSize,
				color = colors.contentColor(focused = isFocused),
				fontWeight = style.fontWeight ?: FontWeight.Medium,
				maxLines = 1,
				textAlign = style.textAlign
			)
		}
	}
}

/**
 * Defaults that callers override field by field through textStyle.
 */
private val TitleTextStyle = TextStyle(
	fontSize = 17.sp,
	fontWeight = FontWeight.Medium,
	textAlign = TextAlign.Center
)
