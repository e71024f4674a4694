package com.ss.android.ugc.aweme.account.auth

import android.os.Bundle
import bolts.Task
import com.ss.android.ugc.aweme.profile.model.User

/**
 * The auth step that follows a login or an account switch. The TV's sign-in needs no further
 * grant, so the step completes at once with the extras it was given (which the callers pass on
 * to [AuthResultHandler]).
 */
object AuthRouter {
    @JvmStatic
    fun requestAuth(extras: Bundle): Task<Bundle> = Task.forResult(extras)

    @JvmStatic
    fun create(extras: Bundle): Task<Bundle> = requestAuth(extras)

    @JvmStatic
    fun open(extras: Bundle): Task<Bundle> = requestAuth(extras)

    /** The name an account is shown with: its nickname, else its handle, else "". */
    @JvmStatic
    fun getDisplayName(user: User?): String =
        user?.nickname?.takeIf { it.isNotEmpty() } ?: user?.uniqueId ?: ""

    @JvmStatic
    fun startAuth(extras: Bundle) {
        requestAuth(extras)
    }
}
