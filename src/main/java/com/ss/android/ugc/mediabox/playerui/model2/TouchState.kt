package com.ss.android.ugc.mediabox.playerui.model2

class TouchState {
    /**
     * phase stays null until a TouchPhase is assigned.
     */
    var phase: TouchPhase? = null
    var dragging = false

    /** [dragging], as the seek bar presenters name it. */
    var isDragging: Boolean
        get() = dragging
        @JvmName("setIsDragging")
        set(value) {
            dragging = value
        }
}
