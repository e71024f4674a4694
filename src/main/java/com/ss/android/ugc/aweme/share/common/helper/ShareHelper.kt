package com.ss.android.ugc.aweme.share.common.helper

import android.content.Context

/**
 * Keeps a count of the user's interactions with shareable content (likes of comments and the
 * like) and the time of the last one, in the "share_helper" preferences, for share prompts to read.
 */
object ShareHelper {
    private const val PREFS = "share_helper"
    private const val KEY_COUNT = "interaction_count"
    private const val KEY_LAST = "last_interaction_time"

    @JvmStatic
    fun recordInteraction(context: Context) {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit()
            .putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1)
            .putLong(KEY_LAST, System.currentTimeMillis())
            .apply()
    }

    @JvmStatic
    fun interactionCount(context: Context): Int =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_COUNT, 0)
}
