package com.ss.android.ugc.mediabox.playerui.model2

class SeekState {
    var progress = 0
    var dragging = false

    /**
     * Starts true. disableSeek always sets it to false, whatever its argument.
     */
    var seekEnabled: Boolean = true
        private set

    /** [dragging], as the seek bar presenters name it. */
    var isDragging: Boolean
        get() = dragging
        @JvmName("setIsDragging")
        set(value) {
            dragging = value
        }

    /** [seekEnabled], as the seek bar presenters name it. */
    val isSeekEnabled: Boolean
        get() = seekEnabled

    fun disableSeek(disable: Boolean) {
        // 无论参数如何都会禁用
        seekEnabled = false
    }
}
