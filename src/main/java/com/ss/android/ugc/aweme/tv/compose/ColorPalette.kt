package com.ss.android.ugc.aweme.tv.compose

import androidx.compose.ui.graphics.Color

internal object ColorPalette {
    val lightGray = Color(0xFFF1F1F1)
    /**
     * Same RGB as lightGray with lower alpha, for translucent layers.
     */
    val shadowGray = Color(0x80F1F1F1)
    val overlay = Color(0x1FF1F1F1)
    val paleGray = Color(0xFFFE2C55)
    private val darkGray = Color(0xFF3B3A50)
    val gray = Color(0xFF3B3A50)
    val black = Color(0xff000000)
    /** Fill of the placeholder dialogs: the dark gray of the TV screens. */
    val dialogBackground = Color(0xFF3B3A50)
}
