package com.ss.android.ugc.aweme.tv.feed.fragment.category

import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.multiaccount.ui.MultiAccountMainFragment

/**
 *  Different profile icons depending on the account scenario.
 */

class ProfileIcon(val name: String? = null) {
    /** The drawable shown while no avatar [name] is given (see [getProfileIcon]). */
    val profileIcon: Int
        get() = getProfileIcon()

    companion object {
        /**
         * The guest icon is shown only when multi-account is enabled, nobody is logged in, and
         * saved accounts exist. Every other case uses the standard drawable.
         */
        fun getProfileIcon(): Int {
            return if (AccountUtils.isMultiAccountEnabled() && !AccountService2.userService().isLogin && AccountService2.userService().hasLoggedInAccounts()) {
                /** The user is a guest in multi-account scenario
                 * (being in guest mode, but has other saved accounts) */
                MultiAccountMainFragment.MULTI_ACCOUNT_GUEST_ICON
            } else {
                /** The user has normally logged into the app and/or has only 1 account. */
                R.drawable.profile_updated
            }
        }
    }
}
