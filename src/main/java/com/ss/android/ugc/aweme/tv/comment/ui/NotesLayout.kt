package com.ss.android.ugc.aweme.tv.comment.ui

import android.content.Context
import android.util.AttributeSet
import com.ss.android.ugc.aweme.feed.widget.PeriscopeLayout
import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * Floating music notes beside a playing sound: the periscope animation with notes instead of
 * hearts.
 */
class NotesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PeriscopeLayout(context, attrs, defStyleAttr) {

    override val itemDrawable: Int = R.drawable.ic_music_note

    /** Stops adding notes; those on screen finish their way up. */
    fun stopNotes() = stopItems()

    /** Stops adding notes and removes those on screen. */
    fun clearNotes() = clearItems()
}
