package com.ss.android.ugc.aweme.tv.multiaccount.model

import com.bytedance.sdk.account.core.LoggedInSession

/**
 * One signed-in account of the switcher list, built by MultiAccountItemMapper from the user and
 * the stored session of that account. userName is the handle shown under the avatar (uniqueId,
 * "@"-prefixed when the name experiment is on); nickname is empty when the experiment is off.
 */
data class AccountProfile(
    val user: LoggedInSession,
    val id: String,
    val secId: String? = null,
    val avatarUrl: String = "",
    val uniqueId: String = "",
    val nickname: String = "",
    val isBanned: Boolean = false,
    val verified: Boolean = false,
) {
    val userName: String
        get() = uniqueId

    val userId: String
        get() = id

    fun userId(): String = id

    /** The stored session the switcher restores for this account. */
    fun key(): LoggedInSession = user
}
