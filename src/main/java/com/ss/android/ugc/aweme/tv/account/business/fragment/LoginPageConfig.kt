/*
 * Declares an empty interface whose companion object Holder has no members.
 */
package com.ss.android.ugc.aweme.tv.account.business.fragment

interface LoginPageConfig {
    companion object Holder {
    }
}
