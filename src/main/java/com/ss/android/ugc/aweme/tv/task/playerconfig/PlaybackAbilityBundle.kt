package com.ss.android.ugc.aweme.tv.task.playerconfig

/**
 * The device's audio playback abilities as the experiment "tv_device_audio_playback_ability_bundle"
 * delivers them (read by PlaybackAbilityHolder, which falls back to a new, empty bundle). Nothing
 * reads single abilities yet, so the bundle carries no fields.
 */
class PlaybackAbilityBundle
