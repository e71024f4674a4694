/*
 * Function object that delegates each call to FeedFragmentNavigator.createVerticalVideoFragment().
 */
package com.ss.android.ugc.aweme.tv.feed

import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator

internal object VerticalVideoFragmentFactory : () -> BaseFragment<*, *> {
    override fun invoke(): BaseFragment<*, *> {
        return FeedFragmentNavigator.createVerticalVideoFragment()
    }
}
