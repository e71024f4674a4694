/*
 * On start, switches the feed view model's dark-mode flag to true when the feed holder has a view
 * model; otherwise nothing happens.
 */
package com.ss.android.ugc.aweme.launcher.task.startup

import com.ss.android.ugc.aweme.tv.common.disposable.LifecycleListener
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

class FeedVisibilityTask : LifecycleListener {

    override fun onStart() {
        MainTvActivity.feedHolder.getFeedViewModel()?.let { viewModel ->
            viewModel.mDarkModeLiveData.value = true
        }
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
