/*
 * Returns the enable_shortened_qrcode_link_security AbMock boolean, which is read once through
 * lazy and cached for later calls.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object ShortenedQrcodeLinkSecurityExp {
    private val shortenedQrcodeLinkSecurity: Boolean by lazy {
        AbMock.getInstance().getBoolean(
            true,
            "enable_shortened_qrcode_link_security",
            31744,
            false
        )
    }

    private val canShowShortenedQrcodeLinkSecurity: Boolean
        get() = shortenedQrcodeLinkSecurity

    fun isShortenedQrcodeLinkSecurityEnabled(): Boolean {
        return canShowShortenedQrcodeLinkSecurity
    }
}
