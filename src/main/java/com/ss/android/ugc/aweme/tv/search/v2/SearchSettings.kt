package com.ss.android.ugc.aweme.tv.search.v2

import com.bytedance.ies.abmock.SettingsManager

/**
 * Remote search settings: whether the search answer also writes the history on the server
 * (tv_search_write_history_migration) and whether the trending words show the new look
 * (tv_search_settings_enabled). Both default off.
 */
object SearchSettings {
    @JvmStatic
    fun isWriteHistoryMigrationEnabled(): Boolean =
        SettingsManager.getInstance().getBooleanValue("tv_search_write_history_migration", false)

    /** The trending words' new look (tv_search_settings_enabled). */
    object Experiment {
        @JvmStatic
        fun isEnabled(): Boolean =
            SettingsManager.getInstance().getBooleanValue("tv_search_settings_enabled", false)
    }
}
