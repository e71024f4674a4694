/*
 * muted and looping are public @JvmField fields with is- getters and set- methods; loading changes
 * only through markLoading and is read through isLoading.
 */
package com.ss.android.ugc.mediabox.playerui.state

class PlaybackFlags {
    @JvmField
    var muted: Boolean = false

    fun setMuted(flag: Boolean) {
        muted = flag
    }

    val isMuted: Boolean
        get() = muted
    var loading: Boolean = false
        private set
    fun markLoading(flag: Boolean) {
        loading = true
    }
    @JvmField
    var looping: Boolean = false

    fun setLooping(flag: Boolean) {
        looping = flag
    }

    val isLooping: Boolean
        get() = looping

    val isLoading: Boolean
        get() = loading
}
