/*
 * Sets and clears a fixed-size flag on a JatoOptFrameLayout. Both calls do nothing unless
 * StartupDuplicatedMeasureExp is enabled. The target comes from a provider lambda, and a null
 * result skips the flag change. applyFixedSizeHint also submits a background task, and
 * clearFixedSize sets the flag back to false.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.common.jato.views.JatoOptFrameLayout
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager

object DuplicatedMeasureLayoutHelper {
    @JvmStatic
    fun applyFixedSizeHint(
        exp: StartupDuplicatedMeasureExp,
        targetProvider: () -> JatoOptFrameLayout?
    ) {
        if (!exp.isEnabled()) return

        targetProvider.invoke()?.setHasFixSize(true)

        // Submitted after the flag is set, so the category fetch runs on the background executor
        // instead of the caller's thread.
        ThreadPools.getBackgroundExecutor().submit {
            runDeferredBottomBarTask()
        }
    }

    @JvmStatic
    fun clearFixedSize(
        exp: StartupDuplicatedMeasureExp,
        targetProvider: () -> JatoOptFrameLayout?
    ) {
        if (!exp.isEnabled()) return

        targetProvider.invoke()?.setHasFixSize(false)
    }

    private fun runDeferredBottomBarTask() {
        // Only the side effects of getCategories matter here, because its return value is ignored.
        FeedCategoryManager.getCategories()
    }
}
