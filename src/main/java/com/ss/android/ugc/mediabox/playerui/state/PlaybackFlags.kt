package com.ss.android.ugc.mediabox.playerui.state

class PlaybackFlags {
    var muted: Boolean = false
    /**
     * The setter is private, so markLoading is the only way to change it.
     */
    var loading: Boolean = false
        private set
    fun markLoading(flag: Boolean) {
        loading = true
    }
    var looping: Boolean = false
}
