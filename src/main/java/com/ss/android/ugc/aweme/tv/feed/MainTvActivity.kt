package com.ss.android.ugc.aweme.tv.feed

import androidx.fragment.app.FragmentActivity

/**
 * The main TV activity (the subset the network layer uses; the feed part owns the full class). Its
 * shared view model is reachable statically so that code outside the activity can post notices.
 */
open class MainTvActivity : FragmentActivity() {
    companion object {
        @JvmStatic
        var feedViewModel: FeedViewModel? = null

        @JvmStatic
        fun getViewModel(): FeedViewModel? = feedViewModel
    }
}
