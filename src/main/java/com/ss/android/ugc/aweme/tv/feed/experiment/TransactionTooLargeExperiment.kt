package com.ss.android.ugc.aweme.tv.feed.experiment

import com.bytedance.ies.abmock.c_2

/**
 * Reads the tv_transaction_too_large_exp experiment flag, off by default.
 */
object TransactionTooLargeExperiment {
    @JvmStatic
    fun isTransactionTooLarge(): Boolean {
        // Unlike FeedCacheSettings, this read has no runCatching, so a failure here propagates to
        // the caller.
        return c_2.a().a(
            true,
            "tv_transaction_too_large_exp",
            31744,
            false
        )
    }
}
