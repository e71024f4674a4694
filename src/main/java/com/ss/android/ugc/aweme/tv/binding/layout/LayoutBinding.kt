/*
 * Binding adapters that map a string state onto a PeriscopeLayout or NotesLayout: "show" binds the
 * performance listener, "pause" stops the animation and "stop" clears it.
 */
package com.ss.android.ugc.aweme.tv.binding.layout

import com.ss.android.ugc.aweme.feed.widget.PeriscopeLayout
import com.ss.android.ugc.aweme.tv.comment.ui.NotesLayout

class LayoutBinder {
    companion object {
        /** Binding for PeriscopeState */
        @JvmStatic
        fun bindPeriscopeState(periscopeLayout: PeriscopeLayout, periscopeState: String?) {
            // Null or any unknown state falls back to the same call as "show".
            when (periscopeState) {
                "show" -> periscopeLayout.bindPerformanceListener(800, 3000)
                "pause" -> periscopeLayout.stopPeriscope()
                "stop" -> periscopeLayout.clearPeriscope()
                else -> periscopeLayout.bindPerformanceListener(800, 3000)
            }
        }

        /** Binding for NotesState */
        @JvmStatic
        fun bindNotesState(notesLayout: NotesLayout, notesState: String?) {
            // Same mapping as bindPeriscopeState, applied to the notes layout.
            when (notesState) {
                "show" -> notesLayout.bindPerformanceListener(800, 3000)
                "pause" -> notesLayout.stopNotes()
                "stop" -> notesLayout.clearNotes()
                else -> notesLayout.bindPerformanceListener(800, 3000)
            }
        }
    }
}
