package com.ss.android.ugc.aweme.tv.multiaccount.guestmode

import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils

class GuestPopUpTrigger private constructor() {

    companion object {

        /**
         * One shared instance per process, created on first use.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GuestPopUpTrigger() }
        private const val VIDEO_SKIPS_LIMIT = 10
    }

    private val repo = Keva.getRepo("keva_multi_account_guest_pop_up_trigger", 0)

    fun checkTrigger(videosWatched: Int): Boolean {
        // On the second trigger (25 videos) the trigger is marked complete. From then on
        // isPopUpSuppressed is true and counting stops.
        if (videosWatched == VIDEO_SKIPS_LIMIT + 15) {
            repo.storeBoolean("key_guest_pop_up_trigger_complete", true)
        }
        // Fires only on exactly 10 or 25 watched videos. A count that jumps past these values
        // never fires.
        return videosWatched == VIDEO_SKIPS_LIMIT || videosWatched == VIDEO_SKIPS_LIMIT + 15
    }

    fun getVideosWatched(): Int {
        return repo.getInt("key_videos_watched_in_guest_account", 0)
    }

    fun setVideosWatched(videosWatched: Int) {
        // Once suppressed, the stored count is frozen at its last value.
        if (isPopUpSuppressed())
            return
        repo.storeInt("key_videos_watched_in_guest_account", videosWatched)
    }

    /**
     * Resets the stored guest pop up trigger state, only for a TV guest account.
     */
    fun reset() {
        // For any other account, both the count and the completion mark are kept.
        if (!AccountUtils.isTvGuestAccount())
            return
        repo.storeInt("key_videos_watched_in_guest_account", 0)
        repo.storeBoolean("key_guest_pop_up_trigger_complete", false)
    }

    /**
     * The guest pop up is suppressed when an account is logged in, the trigger has completed
     * or the guest account is not a TV guest account.
     */
    fun isPopUpSuppressed(): Boolean {
        val isAccountLoggedIn = AccountService2.getUserService().isLogin()
        val guestPopUpComplete = repo.getBoolean("key_guest_pop_up_trigger_complete", false)
        val guestAccountAvailableOutsideTV = !AccountUtils.isTvGuestAccount()
        // Uses non-short-circuit `or`, so all three conditions are always evaluated.
        return isAccountLoggedIn or guestPopUpComplete or guestAccountAvailableOutsideTV
    }
}
