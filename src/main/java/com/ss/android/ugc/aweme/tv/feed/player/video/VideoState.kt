/*
 * Holds a playback position and speed set through setters; the class has no getters.
 */
package com.ss.android.ugc.aweme.tv.feed.player.video

class VideoState {
    private var position: Long = 0
    private var speed: Int = 0

    fun setPosition(position: Long) {
        this.position = position
    }

    fun setSpeed(speed: Int) {
        this.speed = speed
    }
}
