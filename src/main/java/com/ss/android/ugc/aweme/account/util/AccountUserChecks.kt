package com.ss.android.ugc.aweme.account.util

import com.ss.android.ugc.aweme.profile.model.User

/** Facts about a person shown as badges and states; a null user is none of them. */
object AccountUserChecks {
    /** A verified account: a custom or enterprise verification, or a verification type. */
    @JvmStatic
    fun isVerified(user: User?): Boolean = user != null &&
        (!user.customVerify.isNullOrEmpty() || !user.enterpriseVerifyReason.isNullOrEmpty() || user.verificationType > 0)

    /** A private account (followers must be approved). */
    @JvmStatic
    fun isPrivate(user: User?): Boolean = user?.isSecret() == true

    @JvmStatic
    fun isAccountPrivate(user: User?): Boolean = isPrivate(user)

    /** The signed-in person follows this user (follow_status 1, or 2 for each other). */
    @JvmStatic
    fun isFollowing(user: User?): Boolean = user != null && (user.followStatus == 1 || user.followStatus == 2)

    /** The account was closed or cancelled by its owner or banned. */
    @JvmStatic
    fun isBanned(user: User?): Boolean = user?.userCancelled == true
}
