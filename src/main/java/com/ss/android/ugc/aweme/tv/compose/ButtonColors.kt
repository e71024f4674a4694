/*
 * Holds fixed pairs of button colors that depend on focus. Instances come only from the companion
 * presets, so callers choose a preset instead of building colors themselves. Each color method
 * uses the one focus flag to return the focused or unfocused member of its pair.
 */
package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.ui.graphics.Color

class ButtonColors private constructor(
    private val unfocusedBackground: Color,
    private val unfocusedContent: Color,
    private val focusedBackground: Color,
    private val focusedContent: Color,
    private val label: String = ""
) {

    /**
     * When focused is true this returns the focused background, otherwise the unfocused one; for
     * primary that means lightGray versus paleGray.
     */
    fun backgroundColor(focused: Boolean): Color {
        return if (focused) focusedBackground else unfocusedBackground
    }

    fun contentColor(focused: Boolean): Color {
        return if (focused) focusedContent else unfocusedContent
    }

    companion object {
        private val PRIMARY = ButtonColors(
            unfocusedBackground = ColorPalette.paleGray,
            unfocusedContent = ColorPalette.lightGray,
            focusedBackground = ColorPalette.lightGray,
            focusedContent = Color.White,
            label = "PRIMARY"
        )

        private val SECONDARY = ButtonColors(
            unfocusedBackground = ColorPalette.overlay,
            unfocusedContent = ColorPalette.lightGray,
            focusedBackground = ColorPalette.lightGray,
            focusedContent = Color.White,
            label = "SECONDARY"
        )

        private val TERTIARY = ButtonColors(
            unfocusedBackground = Color.Transparent,
            unfocusedContent = ColorPalette.shadowGray,
            focusedBackground = ColorPalette.lightGray,
            focusedContent = Color.White,
        )

        /**
         * The presets differ only in their unfocused colors: all three use a lightGray background
         * with white content when focused.
         */
        val primary get() = PRIMARY
        val secondary get() = SECONDARY
    }
}
