package com.ss.android.ugc.aweme.emoji.ui.span

import android.widget.TextView

/**
 * Turns the emoji in a text view's current text into emoji spans. The comments' emoji come as
 * Unicode characters, which the system font draws itself, and the app ships no sheet of its own
 * emoji images, so the text is kept as it is.
 */
object EmojiSpanHelper {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun applyEmojiSpans(textView: TextView?) {
    }

    /** The same as [applyEmojiSpans] (the older comment rows' name for it). */
    @JvmStatic
    fun applyEmojiSpan(textView: TextView?) = applyEmojiSpans(textView)
}
