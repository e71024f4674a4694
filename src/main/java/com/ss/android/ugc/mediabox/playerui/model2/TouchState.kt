package com.ss.android.ugc.mediabox.playerui.model2

class TouchState {
    /**
     * phase stays null until a TouchPhase is assigned.
     */
    var phase: TouchPhase? = null
    var dragging = false
}
