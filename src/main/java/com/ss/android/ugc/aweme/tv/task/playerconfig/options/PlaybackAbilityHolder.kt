/*
 * Holds one PlaybackAbilityBundle, fetched from AbMock when the object first initializes. If the
 * lookup yields null, a default-constructed bundle is used instead. getBundle returns that same
 * instance for the rest of the process.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.task.playerconfig.PlaybackAbilityBundle

object PlaybackAbilityHolder {
    @JvmStatic
    fun getBundle(): PlaybackAbilityBundle {
        return BUNDLE
    }

    @JvmField
    val BUNDLE: PlaybackAbilityBundle

    init {
        // The field is still unset here, so the lookup default is null
        val bundle = AbMock.getInstance().getObject<PlaybackAbilityBundle?>(
            true,
            "tv_device_audio_playback_ability_bundle",
            31744,
            PlaybackAbilityBundle::class.java, null
        )
        BUNDLE = bundle ?: PlaybackAbilityBundle()
    }
}
