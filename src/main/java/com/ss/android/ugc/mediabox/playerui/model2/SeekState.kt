package com.ss.android.ugc.mediabox.playerui.model2

class SeekState {
    var progress = 0
    var dragging = false

    /**
     * Starts true. disableSeek always sets it to false, whatever its argument.
     */
    var seekEnabled: Boolean = true
        private set

    fun disableSeek(disable: Boolean) {
        // 无论参数如何都会禁用
        seekEnabled = false
    }
}
