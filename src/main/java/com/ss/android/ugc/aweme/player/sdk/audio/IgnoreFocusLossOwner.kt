package com.ss.android.ugc.aweme.player.sdk.audio

/**
 * Marks a focus owner whose playback keeps going when the audio focus is lost
 * (see SimAudioFocusManager).
 */
interface IgnoreFocusLossOwner
