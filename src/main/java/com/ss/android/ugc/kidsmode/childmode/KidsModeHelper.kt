package com.ss.android.ugc.kidsmode.childmode

import com.bytedance.keva.Keva

/**
 * Whether the app runs in kids (child) mode. The flag is the "is_kids_mode" value the kids code
 * sets when it switches mode (KidsModeSwitcher sends it as a header); it is kept in the
 * "kids_mode" Keva repository so the next start, which reads it before any account is loaded,
 * comes up in the same mode.
 */
object KidsModeHelper {

    private const val REPO = "kids_mode"
    private const val KEY = "is_kids_mode"

    private val keva: Keva by lazy { Keva.getRepo(REPO) }

    @JvmStatic
    fun isKidsMode(): Boolean = keva.getBoolean(KEY, false)

    @JvmStatic
    fun setKidsMode(isKidsMode: Boolean) {
        keva.storeBoolean(KEY, isKidsMode)
    }

    @JvmStatic
    fun isKidsModeEnabled(): Boolean = isKidsMode()

    @JvmStatic
    fun isEnabled(): Boolean = isKidsMode()

    @JvmStatic
    fun isChildMode(): Boolean = isKidsMode()

    @JvmStatic
    fun isNotChildMode(): Boolean = !isKidsMode()
}
