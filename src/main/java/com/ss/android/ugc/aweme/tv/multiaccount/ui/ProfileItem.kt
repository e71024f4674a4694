package com.ss.android.ugc.aweme.tv.multiaccount.ui

/**
 * Row kinds in the switcher list; the guest row is a Profile with isGuest set.
 */
sealed class ProfileItem {
    data class Profile(val isGuest: Boolean = false) : ProfileItem()
    object AddAccountItem : ProfileItem()
    object LogoutItem : ProfileItem()
}
