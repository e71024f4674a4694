package com.ss.android.ugc.aweme.tv.account.business.fragment

import com.ss.android.ugc.aweme.tv.account.business.login3.QrLoginText

/**
 * Holds one value from QrLoginText.generateNonce, created on first use and replaced only by
 * refreshCachedValue, which also returns the new value.
 */
object LoginStringCache {

    private var cachedValue: String = QrLoginText.generateNonce()

    @JvmStatic
    fun getCachedValue(): String = cachedValue

    @JvmStatic
    fun refreshCachedValue(): String {
        cachedValue = QrLoginText.generateNonce()
        return cachedValue
    }
}
