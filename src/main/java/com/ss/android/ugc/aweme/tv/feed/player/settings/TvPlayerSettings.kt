/*
 * Supplies TvPlayerOptions from the "tv_player_settings" key of SettingsManager. It falls back to
 * default options when the key yields null or the read throws. When PlayerFlags.isCoverFlagOff is
 * true, the first successful read is kept in value and reused; otherwise every access reads the
 * settings again.
 */
package com.ss.android.ugc.aweme.tv.feed.player.settings

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags

@SettingsKey
object TvPlayerSettings {
    lateinit var value: TvPlayerOptions

    @get:JvmName("playerSettingsValue")
    val playerSettings: TvPlayerOptions
        get() {
            if (PlayerFlags.isCoverFlagOff) {
                try {
                    if (!::value.isInitialized) {
                        // Runs only while value is unset, so a read that throws leaves it unset
                        // and the next access tries again.
                        value = SettingsManager.getInstance().getValue("tv_player_settings", TvPlayerOptions::class.java)
                            ?: TvPlayerOptions()
                    }
                    return value
                } catch (ignored: Exception) {
                }
                return TvPlayerOptions()
            } else {
                try {
                    return SettingsManager.getInstance().getValue("tv_player_settings", TvPlayerOptions::class.java)
                        ?: TvPlayerOptions()
                } catch (ignored: Exception) {
                }
                return TvPlayerOptions()
            }
        }

    /** [playerSettings], as the feed lists and Java callers ask for it. */
    @JvmStatic
    fun getPlayerSettings(): TvPlayerOptions = playerSettings
}
