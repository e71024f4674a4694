/*
 * Function object that constructs a new DiscoverCreatorsFragment on each invocation.
 */
package com.ss.android.ugc.aweme.tv.feed

import com.ss.android.ugc.aweme.tv.follow.fragment.DiscoverCreatorsFragment

internal object DiscoverCreatorsFragmentFactory : () -> DiscoverCreatorsFragment {
    override fun invoke(): DiscoverCreatorsFragment {
        return DiscoverCreatorsFragment()
    }
}
