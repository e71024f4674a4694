/*
 * Chooses which cover of a Video to use. The webp cover is used when webp_cover_enable is true and
 * traffic is not back-test; otherwise the original cover is used.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.feed.model.Video

object WebpCoverExp {
    private val expectedValue: Boolean = true

    private val webpCoverDelegate by lazy {
        c_2.a().a(
            true,
            "webp_cover_enable",
            31744,
            false
        )
    }

    private fun getWebpCoverValue(): Boolean {
        return webpCoverDelegate
    }

    private fun isWebpCoverActive(): Boolean {
        // Force off for backTest
        if (PlayerBackTestExp.isBackTestTrafficHit()) return false
        return getWebpCoverValue() == expectedValue
    }

    fun getCoverUrl(video: Video?): UrlModel? {
        // When webp is active, a null webpOriginCover falls back to originCover. A null video
        // yields null on either branch.
        return if (isWebpCoverActive()) video?.webpOriginCover ?: video?.originCover
        else video?.originCover
    }
}
