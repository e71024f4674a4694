package com.ss.android.ugc.aweme.player.sdk.audio

/**
 * Told when the audio focus requested through SimAudioFocusManager is gained or lost.
 * ignoreLoss is true when the owner asked that a loss not stop its playback.
 */
fun interface AudioFocusCallback {
    fun onFocusChanged(focused: Boolean, ignoreLoss: Boolean)
}
