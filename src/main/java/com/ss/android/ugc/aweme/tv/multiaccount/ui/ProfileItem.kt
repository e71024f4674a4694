package com.ss.android.ugc.aweme.tv.multiaccount.ui

/**
 * Row kinds in the switcher list; the guest row is a UserItem with guest set.
 */
sealed class ProfileItem {
    data class UserItem(val guest: Boolean = false) : ProfileItem()
    object AddAccountItem : ProfileItem()
    object LogoutItem : ProfileItem()
}
