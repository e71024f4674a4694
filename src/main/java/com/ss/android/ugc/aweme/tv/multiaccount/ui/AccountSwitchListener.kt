/*
 * Callbacks for a switcher list: add account, select or log out a row by position, and login.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.ui

interface AccountSwitchListener {
    fun onAddAccount()
    fun onAccountSelected(position: Int)
    fun onAccountLogout(position: Int)
    fun onLoginClick()
}
