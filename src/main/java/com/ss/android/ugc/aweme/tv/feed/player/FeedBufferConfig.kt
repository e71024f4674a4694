package com.ss.android.ugc.aweme.tv.feed.player

/**
 * The feed player's bitrate-switch buffer options (engine keys 24, 26 and 27: the switch-in and
 * switch-out buffer ranges and the in-playing bitrate decider). No experiment of this build sets
 * them, so each is 0, which leaves the engine's own default in force.
 */
class FeedBufferConfig(
    private val switchInRange: Int = 0,
    private val switchOutRange: Int = 0,
    private val bitrateInPlayingDecider: Int = 0
) {
    fun a(): Int = switchInRange

    fun b(): Int = switchOutRange

    fun c(): Int = bitrateInPlayingDecider
}
