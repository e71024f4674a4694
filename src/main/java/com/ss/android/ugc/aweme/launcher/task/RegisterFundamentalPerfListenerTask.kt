/*
 * Hands seven startup listeners to DisposableRegistry on the main thread, one at a time and in
 * list order.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import com.ss.android.ugc.aweme.launcher.task.startup.AccountStartupTask
import com.ss.android.ugc.aweme.launcher.task.startup.CategoryNavTask
import com.ss.android.ugc.aweme.launcher.task.startup.ComplianceCheckTask
import com.ss.android.ugc.aweme.launcher.task.startup.FeedVisibilityTask
import com.ss.android.ugc.aweme.launcher.task.startup.GuaranteeInitTask
import com.ss.android.ugc.aweme.launcher.task.startup.LanguageTooltipTask
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.tv.common.disposable.DisposableRegistry
import com.ss.android.ugc.aweme.tv.common.disposable.LifecycleListener
import com.ss.android.ugc.aweme.utils.DeferredExecutorFlusher

class RegisterFundamentalPerfListenerTask : LegoTask {
    override fun run(context: Context?) {
        // A null context returns before any listener is registered, even though the context is
        // never passed to the listeners.
        context ?: return
        // Every run creates new listener instances and registers them in the order written here.
        listOf<LifecycleListener>(
            DeferredExecutorFlusher(),
            ComplianceCheckTask(),
            FeedVisibilityTask(),
            AccountStartupTask(),
            LanguageTooltipTask(),
            GuaranteeInitTask(),
            CategoryNavTask()
        ).forEach(DisposableRegistry::register)
    }

    override fun type(): TaskType = TaskType.MAIN
}
