package com.ss.android.ugc.aweme.tv.feed.utils

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva

/**
 * Whether this process is the first start after an install or an upgrade: the version code of the
 * last start is kept, and a different (or no) stored value means a first boot. Decided once per
 * process.
 */
object FirstBootChecker {
    private const val REPO = "first_boot_checker"
    private const val KEY_VERSION = "last_boot_version_code"

    @JvmStatic
    val instance: FirstBootChecker
        get() = this

    @get:JvmName("firstBoot")
    val isFirstBoot: Boolean by lazy {
        val repo = Keva.getRepo(REPO)
        val current = AppContextHolder.getVersionCodeLong()
        val last = repo.getLong(KEY_VERSION, -1L)
        if (last != current) repo.storeLong(KEY_VERSION, current)
        last != current
    }

    @JvmStatic
    fun isFirstBoot(): Boolean = isFirstBoot
}
