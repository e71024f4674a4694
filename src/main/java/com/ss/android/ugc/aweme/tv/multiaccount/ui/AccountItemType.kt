package com.ss.android.ugc.aweme.tv.multiaccount.ui

/**
 * What part of the UI of an account card is focused. An account card consists of a logout button and a switch account part.
 */
enum class AccountItemType {
    /** The focus is on the add account card. */
    ADD_ACCOUNT,

    /** The focus is on an account card, but not on the logout button. */
    ACCOUNTS,

    /** The focus is on the logout button. */
    LOGOUT_ACCOUNT,

    /** The focus is on the Guest area. */
    GUEST,

    /** No focus. */
    NO_FOCUS
}
