/*
 * Stores on disk whether the feedback tooltip has been shown, through one shared instance backed
 * by a Keva repository. Once markTooltipShown sets the flag, it stays true, because nothing here
 * clears it.
 */
package com.ss.android.ugc.aweme.tv.feedback.tooltip

import com.bytedance.keva.Keva

class TooltipPreferences private constructor() {
    /**
     * The repository is opened on the first read or write, not when the instance is created.
     */
    private val repo: Keva by lazy {
        Keva.getRepo("feedback_repo")
    }

    fun isTooltipShown(): Boolean {
        return repo.getBoolean("tooltip_shown", false)
    }

    fun markTooltipShown() {
        repo.storeBoolean("tooltip_shown", true)
    }

    companion object {
        private var instance: TooltipPreferences? = null

        /**
         * The null check runs again inside the lock on the companion, so a caller that waited on
         * the lock reuses the instance created in the meantime.
         */
        fun get(): TooltipPreferences {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = createInstance()
                    }
                }
            }
            return instance!!
        }

        private fun createInstance(): TooltipPreferences {
            return TooltipPreferences()
        }
    }
}
