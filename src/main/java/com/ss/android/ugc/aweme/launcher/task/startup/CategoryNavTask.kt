/*
 * On start, refreshes the side-nav categories only for logged-out users, using the main TV
 * activity's base context; a logged-in user or an absent activity leaves them untouched.
 */
package com.ss.android.ugc.aweme.launcher.task.startup

import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.tv.common.disposable.LifecycleListener
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.category.CategoryRepository

class CategoryNavTask : LifecycleListener {
    override fun onStart() {
        if (LoginManager.getService().isLogin) {
            return
        }

        val activity = MainTvActivity.activityReference.get() ?: return
        CategoryRepository.refreshIfEnabled(activity.baseContext)
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
