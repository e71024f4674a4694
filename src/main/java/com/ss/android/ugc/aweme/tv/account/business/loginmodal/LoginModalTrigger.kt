/*
 * Stores guest-mode watch progress in a Keva repository and decides when the login modal's video
 * threshold is hit. Callers store the count through setGuestVideosWatched and test it with
 * isTriggerReached. Once shouldSkipLoginModal holds, setGuestVideosWatched stops writing, and a
 * match in isTriggerReached stores the completion flag. While the experiment is on,
 * resetGuestState clears both keys and so starts counting again.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal

import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.tv.exp.LoginModalByVideosExp

// Counts videos watched in guest mode.
// When the count reaches the experiment's threshold, the login modal trigger is marked complete.
object LoginModalTrigger {

  private val repo = Keva.getRepo("keva_login_modal_trigger", 0)

  private const val KEY_VIDEOS_WATCHED = "key_videos_watched_in_guest_mode"
  private const val KEY_TRIGGER_COMPLETE = "key_login_modal_trigger_complete"

  private fun getTriggerCount(): Int {
    // Level 1 needs 10 videos and level 2 needs 25. Any other level gives -1, so a count of 0 or
    // more never reaches the trigger.
    return when (LoginModalByVideosExp.getLoginModalByVideosLevel()) {
      1 -> 10
      2 -> 25
      else -> -1 // not applicable
    }
  }

  fun isTriggerReached(videosWatched: Int): Boolean {
    // This is an exact equality test. A count that jumps past the threshold, for example from 9 to
    // 11 at level 1, never reports reached.
    val reached = videosWatched == getTriggerCount()
    if (reached) {
      repo.storeBoolean(KEY_TRIGGER_COMPLETE, true)
    }
    return reached
  }

  fun getGuestVideosWatched(): Int {
    return repo.getInt(KEY_VIDEOS_WATCHED, 0)
  }

  fun setGuestVideosWatched(count: Int) {
    // A logged-in user, a completed trigger or a disabled experiment freezes the stored count.
    if (shouldSkipLoginModal()) return
    repo.storeInt(KEY_VIDEOS_WATCHED, count)
  }

  fun resetGuestState() {
    if (!LoginModalByVideosExp.isLoginModalByVideosEnabled()) return
    repo.storeInt(KEY_VIDEOS_WATCHED, 0)
    repo.storeBoolean(KEY_TRIGGER_COMPLETE, false)
  }

  fun shouldSkipLoginModal(): Boolean {
    val isLogin = AccountService2.getAccountService().isLogin
    val triggerComplete = repo.getBoolean(KEY_TRIGGER_COMPLETE, false)
    val disabled = !LoginModalByVideosExp.isLoginModalByVideosEnabled()
    return isLogin || triggerComplete || disabled
  }
}
