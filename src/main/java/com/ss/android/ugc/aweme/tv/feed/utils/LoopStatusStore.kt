package com.ss.android.ugc.aweme.tv.feed.utils

import com.bytedance.keva.Keva

/**
 * The feed's loop setting as the more menu stores it (MoreMenuViewModel.setLoopStatus): Keva repo
 * "comment_bubble_repo", key "loop_status", 0 = loop on, 1 = loop off. The feed requests send
 * isLoopDisabled() so the server knows whether the same video plays again.
 */
class LoopStatusStore private constructor() {

    fun getLoopStatus(defaultValue: Int = LOOP_ON): Int =
        Keva.getRepo(REPO).getInt(KEY, defaultValue)

    fun isLoopDisabled(): Boolean = getLoopStatus() == LOOP_OFF

    /** Stores the loop setting (LOOP_ON / LOOP_OFF), as the kids interaction bar's menu does. */
    fun setLoopStatus(status: Int) {
        Keva.getRepo(REPO).storeInt(KEY, status)
    }

    /** The store the feed requests read the mode from. */
    fun getMode(): LoopStatusStore = this

    @JvmName("normalStore")
    fun getNormalInstance(): LoopStatusStore = this

    companion object {
        const val LOOP_ON = 0
        const val LOOP_OFF = 1
        private const val REPO = "comment_bubble_repo"
        private const val KEY = "loop_status"

        val instance: LoopStatusStore by lazy { LoopStatusStore() }

        val provider: LoopStatusStore get() = instance

        @JvmName("instance")
        fun getInstance(): LoopStatusStore = instance

        @JvmName("normalInstance")
        fun getNormalInstance(): LoopStatusStore = instance
    }
}

/** Hands the paging sources the loop store (see [LoopStatusStore]). */
object LoopStatusProvider {
    @JvmStatic
    val provider: LoopStatusStore get() = LoopStatusStore.instance
}
